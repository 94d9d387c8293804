/*
 * Lets painting entities report their size and accept a position, facing, rotation and size.
 */
package com.valmerex.boards.compat.painting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public interface PaintingAccess {

    int boards$getWidth();

    int boards$getHeight();

    void boards$setGeometry(BlockPos pos, Direction facing, int rotation, int width, int height);
}
