package com.valmerex.boards.board;

import java.util.List;

/**
 * What one version of a number board does: its glyph slots, how they render, and the shape of its
 * shell.
 */
public record NumberBoardDefinition(
        String id,
        /** Number of glyph slots. */
        int maxChars,
        /** The characters these windows' textures can draw. */
        GlyphSet glyphs,
        float digitWidth,
        float digitHeight,
        TextAlign align,
        List<DigitWindow> windows,
        List<ShapeBox> shape) {
    /**
     * Both lists are copied into immutable lists. List.copyOf also rejects null elements.
     */
    public NumberBoardDefinition {
        if (maxChars < 1) {
            throw new IllegalArgumentException("maxChars must be at least 1");
        }
        if (windows.isEmpty()) {
            throw new IllegalArgumentException("a board needs at least one window");
        }
        windows = List.copyOf(windows);
        if (shape.isEmpty()) {
            throw new IllegalArgumentException("a board needs at least one shape box");
        }
        shape = List.copyOf(shape);
    }

    public enum Validation {
        OK,
        TOO_LONG,
        INVALID_CHARACTER
    }

    public Validation validate(String text) {
        // Length is checked before characters and counts UTF-16 units, so TOO_LONG wins over
        // INVALID_CHARACTER.
        if (text.length() > maxChars) {
            return Validation.TOO_LONG;
        }
        // allows canonicalizes first, so lowercase letters pass when their uppercase form is
        // drawable.
        return glyphs.allows(text) ? Validation.OK : Validation.INVALID_CHARACTER;
    }

}
