/*
 * Defines the fixed number-board variants and finds them by id. Each constant is a
 * NumberBoardDefinition with its glyph size, centered text, one or two windows and its shell
 * boxes; ALL lists the variants and BY_ID indexes that list by id for byId.
 */
package com.valmerex.boards.board;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class NumberBoardDefinitions {
    private static final float SMALL_DIGIT_W = 0.050f;
    private static final float SMALL_DIGIT_H = 0.125f;
    /**
     * With a window width of 0.63375 and spacing 0.180, DigitLayout caps five slots at 0.63375 -
     * 0.09375 = 0.54 of span, so their spacing shrinks to 0.54 / 4 = 0.135.
     */
    private static final float LARGE_DIGIT_W = 0.093750f;
    private static final float LARGE_DIGIT_H = 0.234375f;

    private NumberBoardDefinitions() {
    }

    public static final NumberBoardDefinition SMALL = new NumberBoardDefinition(
            "number_board_small", 5, GlyphSet.BOARD_CHARACTERS, SMALL_DIGIT_W, SMALL_DIGIT_H,
            TextAlign.CENTER,
            List.of(
                    DigitWindow.flat(0.20, 0.4025, 0.935, 0.125, 0.425),
                    DigitWindow.flat(1.175, 0.4025, 0.93125, 0.125, 0.425)),
            List.of(
                    new ShapeBox(0, 4, 15, 16, 9, 16),
                    new ShapeBox(5, 4, 13, 11, 13, 16)));

    public static final NumberBoardDefinition LARGE = new NumberBoardDefinition(
            "number_board_large", 5, GlyphSet.BOARD_CHARACTERS, LARGE_DIGIT_W, LARGE_DIGIT_H,
            TextAlign.CENTER,
            List.of(
                    DigitWindow.flat(0.03, 0.192, 0.935, 0.180, 0.63375),
                    DigitWindow.flat(1.47, 0.192, 0.93125, 0.180, 0.63375)),
            List.of(
                    new ShapeBox(0, 0, 15, 16, 6, 16),
                    new ShapeBox(4, 0, 13, 12, 13, 16)));

    /**
     * Uses the same windows and shape boxes as LARGE; only its id differs.
     */
    public static final NumberBoardDefinition LARGE_SLIM = new NumberBoardDefinition(
            "number_board_large_slim", 5, GlyphSet.BOARD_CHARACTERS, LARGE_DIGIT_W, LARGE_DIGIT_H,
            TextAlign.CENTER,
            List.of(
                    DigitWindow.flat(0.03, 0.192, 0.935, 0.180, 0.63375),
                    DigitWindow.flat(1.47, 0.192, 0.93125, 0.180, 0.63375)),
            List.of(
                    new ShapeBox(0, 0, 15, 16, 6, 16),
                    new ShapeBox(4, 0, 13, 12, 13, 16)));

    public static final NumberBoardDefinition SINGLE = new NumberBoardDefinition(
            "number_board_single", 5, GlyphSet.BOARD_CHARACTERS, LARGE_DIGIT_W, LARGE_DIGIT_H,
            TextAlign.CENTER,
            List.of(
                    DigitWindow.flat(0.77, 0.192, 0.93125, 0.180, 0.63375)),
            List.of(
                    new ShapeBox(1.5, 0, 15, 14.5, 6, 16)));

    public static final List<NumberBoardDefinition> ALL = List.of(SMALL, LARGE, LARGE_SLIM, SINGLE);

    /**
     * Must stay below ALL, since static fields initialize in order and ALL would still be null
     * here; toUnmodifiableMap throws if two definitions share an id.
     */
    private static final Map<String, NumberBoardDefinition> BY_ID = ALL.stream()
            .collect(Collectors.toUnmodifiableMap(NumberBoardDefinition::id, d -> d));

    /**
     * Throws IllegalArgumentException rather than returning null for an id that is not in ALL.
     */
    public static NumberBoardDefinition byId(String id) {
        NumberBoardDefinition def = BY_ID.get(id);
        if (def == null) {
            throw new IllegalArgumentException("Unknown number board: " + id);
        }
        return def;
    }
}
