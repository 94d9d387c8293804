package com.valmerex.boards.board;

/** An axis-aligned box in pixel units, 0 to 16 across a block. */
public record ShapeBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

  /** This box rotated about the block's vertical axis by {@code quarterTurns * 90} degrees. */
  public ShapeBox rotated(int quarterTurns) {
    ShapeBox box = this;
    // floorMod keeps the turn count in 0 to 3, so -1 applies three quarter turns.
    for (int i = 0; i < Math.floorMod(quarterTurns, 4); i++) {
      // One turn sends x to 16 - z and z to x; min and max swap so the box stays ordered.
      box =
          new ShapeBox(
              16.0 - box.maxZ, box.minY, box.minX, 16.0 - box.minZ, box.maxY, box.maxX);
    }
    return box;
  }
}
