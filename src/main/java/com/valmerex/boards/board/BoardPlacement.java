package com.valmerex.boards.board;

/**
 * Free placement for a board: an offset from where the block was placed plus pitch, yaw and roll.
 * Rotations turn the body about the block center and the offset moves it.
 */
public record BoardPlacement(float x, float y, float z, float pitch, float yaw, float roll) {
    public static final BoardPlacement ZERO = new BoardPlacement(0, 0, 0, 0, 0, 0);

    /** Angles are checked against ±180 (see {@link #isValid}); the bound is inclusive. */
    public static final float MAX_ANGLE = 180;

    /**
     * Whether this placement is safe to apply: every component finite and every angle within
     * ±{@link #MAX_ANGLE}. Anything else is rejected.
     */
    public boolean isValid() {
        // NaN and infinite values fail both the finiteness checks and within, so they are never
        // applied.
        return Float.isFinite(x) && Float.isFinite(y) && Float.isFinite(z)
                && within(pitch, MAX_ANGLE) && within(yaw, MAX_ANGLE) && within(roll, MAX_ANGLE);
    }

    private static boolean within(float angle, float limit) {
        return Float.isFinite(angle) && Math.abs(angle) <= limit;
    }

    /**
     * Where a block-local point of the body lands after this placement: rotated by roll, pitch
     * and yaw about the block center, moved by the offset, then turned by the host block's
     * quarter turns about the vertical axis.
     *
     * @param east block-local X of the point (0..1 spans the block)
     * @param rotation quarter turns of the host block
     */
    public double[] transform(double east, double up, double south, int rotation) {
        double roll = Math.toRadians(this.roll);
        double pitch = Math.toRadians(this.pitch);
        double yaw = Math.toRadians(this.yaw);

        // Rotations turn about the block center, so the point is shifted to a center origin first.
        east -= .5;
        up -= .5;
        south -= .5;

        // Roll turns about Z, then pitch about X, then yaw about Y, and the offset is added after
        // yaw.
        double px = Math.cos(roll) * east - Math.sin(roll) * up;
        double py = Math.sin(roll) * east + Math.cos(roll) * up;
        double pz = south;

        double fx = px;
        double fy = Math.cos(pitch) * py - Math.sin(pitch) * pz;
        double fz = Math.sin(pitch) * py + Math.cos(pitch) * pz;

        px = Math.cos(yaw) * fx + Math.sin(yaw) * fz + x;
        py = fy + y;
        pz = -Math.sin(yaw) * fx + Math.cos(yaw) * fz + z;

        // floorMod wraps negative turns. For example, -1 becomes 3, which is a -270° turn.
        double rad = Math.toRadians(-90 * Math.floorMod(rotation, 4));
        return new double[]{
                .5 + Math.cos(rad) * px + Math.sin(rad) * pz,
                .5 + py,
                .5 - Math.sin(rad) * px + Math.cos(rad) * pz
        };
    }
}
