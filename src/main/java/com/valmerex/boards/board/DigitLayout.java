package com.valmerex.boards.board;

/**
 * Shared glyph-slot geometry for dynamic text boards: one quad per (window, slot).
 *
 * <p>Slots sit at each window's spacing, compressed where needed so the run fits the window's
 * width, and are aligned within the window per the definition.
 */
public final class DigitLayout {
    private final int slotCount;
    private final float[][] quads;
    private final float[][] normals;

    /** Full-capacity layout: one slot per possible character. */
    public DigitLayout(NumberBoardDefinition def) {
        this(def, def.maxChars());
    }

    /** Layout for text of {@code textLength} characters, aligned within each window. */
    public DigitLayout(NumberBoardDefinition def, int textLength) {
        this.slotCount = def.maxChars();
        // Empty text is laid out as one slot, and text longer than capacity is capped at
        // slotCount.
        int slots = Math.clamp(textLength, 1, slotCount);
        int windows = def.windows().size();

        // Quads are built for every slot whatever the text length, and indexed as window *
        // slotCount + slot.
        quads = new float[windows * slotCount][];
        normals = new float[windows][];
        double hw = def.digitWidth() / 2;
        double hh = def.digitHeight() / 2;

        for (int w = 0; w < windows; w++) {
            DigitWindow window = def.windows().get(w);
            // The full run may span at most the window's width minus one glyph; shorter text keeps
            // the window's spacing and leaves the rest as free space for the alignment.
            double maxSpacing = Math.max(0, window.width() - def.digitWidth());
            // For a SMALL window (spacing 0.125, width 0.425, glyph 0.05), maxSpacing is 0.375 and
            // the full run would need 0.5, so scaledSpacing is 0.375.
            double scaledSpacing = Math.min((slotCount - 1) * window.spacing(), maxSpacing);
            // Continuing that example, 5 slots get min(0.125, 0.375 / 4) = 0.09375 with no free
            // space. 3 slots keep 0.125 and leave 0.125 free, so CENTER anchors at 0.0625.
            double spacing = slots > 1 ? Math.min(window.spacing(), scaledSpacing / (slots - 1)) : window.spacing();
            double free = scaledSpacing - (slots - 1) * spacing;
            double anchor = switch (def.align()) {
                case LEFT -> 0;
                case CENTER -> free / 2;
                case RIGHT -> free;
            };
            double yaw = Math.toRadians(window.yawDegrees());
            // At yaw 0 the step is (-1, 0, 0), so slots advance toward -X from the window's x.
            double stepX = -Math.cos(yaw);
            double stepZ = Math.sin(yaw);
            // Face normal turned by the window's yaw.
            normals[w] = new float[]{(float) -Math.sin(yaw), 0, (float) -Math.cos(yaw)};

            for (int s = 0; s < slotCount; s++) {
                double px = window.x() + stepX * (anchor + spacing * s);
                double pz = window.z() + stepZ * (anchor + spacing * s);
                double py = window.y();
                // Corners run bottom-back, bottom-forward, top-forward, top-back along the step
                // direction. Indices 0 and 6 are diagonal.
                quads[w * slotCount + s] = new float[]{
                        (float) (px - stepX * hw), (float) (py - hh), (float) (pz - stepZ * hw),
                        (float) (px + stepX * hw), (float) (py - hh), (float) (pz + stepZ * hw),
                        (float) (px + stepX * hw), (float) (py + hh), (float) (pz + stepZ * hw),
                        (float) (px - stepX * hw), (float) (py + hh), (float) (pz - stepZ * hw)};
            }
        }
    }

    public int slotCount() {
        return slotCount;
    }

    public int windowCount() {
        return normals.length;
    }

    /** The four corners of a glyph slot's quad, bottom edge first. */
    public float[] quad(int window, int slot) {
        return quads[window * slotCount + slot];
    }

    public float[] normal(int window) {
        return normals[window];
    }

    /** Block-space X of a slot's center. */
    public float centerX(int window, int slot) {
        float[] corners = quad(window, slot);
        return (corners[0] + corners[6]) / 2;
    }
}
