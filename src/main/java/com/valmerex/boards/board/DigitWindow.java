package com.valmerex.boards.board;

/**
 * One rectangular text window. Coordinates are in block space within the board block;
 * {@code width} limits how far the glyph slots may spread.
 */
public record DigitWindow(
        double x,
        double y,
        double z,
        /** Distance between consecutive digit centers along the face. */
        double spacing,
        /** Face rotation around +Y in degrees; 0° faces the negative-Z side. */
        float yawDegrees,
        /** Window width in block space; limits the span the slots may take. */
        double width) {
    /** Width defaults to unbounded. */
    public DigitWindow(double x, double y, double z, double spacing, float yawDegrees) {
        // Infinite width makes maxSpacing infinite, so the spacing is never compressed.
        this(x, y, z, spacing, yawDegrees, Double.POSITIVE_INFINITY);
    }

    /** Flat-faced window with unbounded width. */
    public static DigitWindow flat(double x, double y, double z, double spacing) {
        // Yaw 0 faces the negative-Z side.
        return new DigitWindow(x, y, z, spacing, 0);
    }

    /** Flat-faced window with its real width. */
    public static DigitWindow flat(double x, double y, double z, double spacing, double width) {
        return new DigitWindow(x, y, z, spacing, 0, width);
    }
}
