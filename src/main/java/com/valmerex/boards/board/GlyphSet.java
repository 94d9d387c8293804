package com.valmerex.boards.board;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A board's character map: the glyphs its textures provide, each with the texture region that
 * draws it.
 */
public final class GlyphSet {
    /** A slot's view onto a sprite: a UV sub-rectangle of {@code texture}. */
    public record GlyphTexture(ResourceLocation texture, float u0, float v0, float u1, float v1) {
    }

    public static final GlyphSet DIGITS = builder()
            .add('0', "digit_0").add('1', "digit_1").add('2', "digit_2").add('3', "digit_3").add('4', "digit_4")
            .add('5', "digit_5").add('6', "digit_6").add('7', "digit_7").add('8', "digit_8").add('9', "digit_9")
            .build();

    /** Digits, uppercase letters and a few symbols cut from the board sheets. */
    public static final GlyphSet BOARD_CHARACTERS = boardCharacters();

    private final Map<Character, GlyphTexture> textures;
    /** Every glyph key, in insertion order. */
    private final String characters;

    private static GlyphSet boardCharacters() {
        Builder builder = builder();
        // Cell bounds on the sheets in pixels; each region is inset 4 px from its cell.
        int[] digitLeft = {8, 204, 401, 598, 794, 991, 1188, 1385, 1581, 1778, 1975};
        for (int i = 0; i < 10; i++) {
            builder.addRegion((char) ('0' + i), "board_digits",
                    digitLeft[i] + 4, 245, digitLeft[i + 1] - 4, 504, 1983, 793);
        }
        // 32 characters fill an 8-column, 4-row grid. A 33rd needs another rowTop entry, or
        // indexing row + 1 fails.
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ-&./'?";
        // The letter grid is not uniform.
        int[] columnLeft = {5, 185, 364, 543, 724, 903, 1083, 1262, 1442};
        int[] rowTop = {82, 317, 553, 789, 1021};
        for (int i = 0; i < letters.length(); i++) {
            int column = i % 8;
            int row = i / 8;
            builder.addRegion(letters.charAt(i), "board_letters",
                    columnLeft[column] + 4, rowTop[row] + 4,
                    columnLeft[column + 1] - 4, rowTop[row + 1] - 4, 1448, 1086);
        }
        return builder.build();
    }

    private GlyphSet(Map<Character, GlyphTexture> textures) {
        // The copy keeps later builder calls from changing this set, and LinkedHashMap keeps
        // insertion order.
        this.textures = Collections.unmodifiableMap(new LinkedHashMap<>(textures));
        StringBuilder chars = new StringBuilder();
        for (char c : textures.keySet()) {
            chars.append(c);
        }
        this.characters = chars.toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean contains(char glyph) {
        return textures.containsKey(glyph);
    }

    /**
     * The canonical drawing token for what the player typed: letters get their uppercase when the
     * set contains it, and anything else passes through unchanged.
     */
    private char canonical(char glyph) {
        // Only ASCII a to z is uppercased, so results do not depend on locale.
        char upper = (glyph >= 'a' && glyph <= 'z') ? (char) (glyph - 'a' + 'A') : glyph;
        // If the uppercase form is missing, the character is kept as typed, so a set holding only
        // lowercase still matches.
        return contains(upper) ? upper : glyph;
    }

    /** Canonicalizes each character of {@code text}; characters outside the set pass through. */
    public String normalize(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            result.append(canonical(text.charAt(i)));
        }
        return result.toString();
    }

    public @Nullable ResourceLocation texture(char glyph) {
        GlyphTexture glyphTexture = glyph(glyph);
        return glyphTexture == null ? null : glyphTexture.texture();
    }

    public @Nullable GlyphTexture glyph(char glyph) {
        return textures.get(glyph);
    }

    /** Every drawable character. */
    public String characters() {
        return characters;
    }

    public boolean allows(String text) {
        for (int i = 0; i < text.length(); i++) {
            // No length check here; NumberBoardDefinition.validate checks length separately.
            if (!contains(canonical(text.charAt(i)))) {
                return false;
            }
        }
        return true;
    }

    /** Canonicalizes and drops characters the set doesn't contain, capped to {@code maxChars}. */
    public String sanitize(String text, int maxChars) {
        StringBuilder result = new StringBuilder();
        // The cap counts kept characters only. For example, "a!b" with maxChars 2 gives "AB" on
        // BOARD_CHARACTERS.
        for (int i = 0; i < text.length() && result.length() < maxChars; i++) {
            char glyph = canonical(text.charAt(i));
            if (contains(glyph)) {
                result.append(glyph);
            }
        }
        return result.toString();
    }

    /** Collects glyph textures in insertion order. */
    public static final class Builder {
        /**
         * Adding a glyph twice replaces its texture but keeps its first position in characters().
         */
        private final Map<Character, GlyphTexture> textures = new LinkedHashMap<>();

        private Builder() {
        }

        public Builder add(char glyph, String textureName) {
            // Whole-sprite UVs, from 0 to 1 on both axes.
            textures.put(glyph, new GlyphTexture(location(textureName), 0, 0, 1, 1));
            return this;
        }

        /** A sprite cut to a pixel sub-rectangle of a sheet of {@code width} x {@code height}. */
        public Builder addRegion(char glyph, String textureName,
                                 int x0, int y0, int x1, int y1, int width, int height) {
            // The float cast comes before the division, which avoids integer division to 0.
            textures.put(glyph, new GlyphTexture(location(textureName),
                    (float) x0 / width, (float) y0 / height, (float) x1 / width, (float) y1 / height));
            return this;
        }

        private static ResourceLocation location(String textureName) {
            return ResourceLocation.fromNamespaceAndPath("valmerex_boards", "textures/glyph/" + textureName + ".png");
        }

        public GlyphSet build() {
            return new GlyphSet(textures);
        }
    }
}
