package com.valmerex.boards.board;

/** How a text run sits within its slots. */
public enum TextAlign {
  LEFT, CENTER, RIGHT;

  /** The first slot index for a run of {@code length} glyphs within {@code slotCount} slots. */
  public int firstSlot(int slotCount, int length) {
    // The cast drops a half slot, so a centered run that cannot sit exactly mid-way leans left.
    return (int) firstSlotOffset(slotCount, length);
  }

  /**
   * The offset in slot units of a run of {@code length} glyphs within {@code slotCount} slots; a
   * run at least as wide as the slots starts at zero.
   */
  public double firstSlotOffset(int slotCount, int length) {
    // A run wider than the slots gets no free space, so every alignment starts it at zero.
    int free = Math.max(0, slotCount - length);
    return switch (this) {
      case LEFT -> 0.0;
      // This can fall between slots: 8 slots and 3 glyphs give 2.5.
      case CENTER -> free / 2.0;
      case RIGHT -> free;
    };
  }
}
