/*
 * Maps a painting's facing, rotation and size to the offset from its anchor block to its centre,
 * and inverts that to find an anchor. It also gives a cube that contains the painting at any
 * rotation about its centre.
 */
package com.valmerex.boards.compat.painting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class PaintingGeometry {

    private PaintingGeometry() {}

    public static Vec3 centerOffset(Direction facing, int rotation, int width, int height) {
        Direction up = Direction.UP;
        // Wall paintings take "left" from the facing; floor and ceiling ones derive "up" from the
        // rotation, with "left" flipped for UP.
        Direction left = facing.getAxis().isHorizontal()
            ? facing.getCounterClockWise() : Direction.EAST;
        if (facing.getAxis().isVertical()) {
            up = Direction.fromYRot(rotation);
            if (facing == Direction.UP) {
                up = up.getOpposite();
                left = up.getClockWise();
            } else {
                left = up.getCounterClockWise();
            }
        }

        // The centre sits 0.46875 back against the facing, e.g. facing north gives (0, 0,
        // 0.46875).
        Vec3 offset = Vec3.atLowerCornerOf(facing.getNormal()).scale(-0.46875);
        // Even sizes place the centre between blocks, e.g. width 2 facing north adds half a block
        // west, giving (-0.5, 0, 0.46875).
        if ((width & 1) == 0) offset = offset.add(Vec3.atLowerCornerOf(left.getNormal()).scale(0.5));
        if ((height & 1) == 0) offset = offset.add(Vec3.atLowerCornerOf(up.getNormal()).scale(0.5));
        return offset;
    }

    public static BlockPos anchorForCenter(Vec3 center, Direction facing, int rotation,
                                           int width, int height) {
        return BlockPos.containing(center.subtract(centerOffset(facing, rotation, width, height)));
    }

    public static AABB localBounds(PaintingAttachment attachment) {
        // Half the diagonal plus 0.125, e.g. 2 by 1 gives about 1.243 and a cube about 2.49 wide.
        double radius = Math.hypot(attachment.width(), attachment.height()) / 2 + 0.125;
        Vec3 center = attachment.localCenter();
        return AABB.ofSize(center, radius * 2, radius * 2, radius * 2);
    }
}
