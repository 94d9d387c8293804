package com.valmerex.boards.client;

import com.valmerex.boards.block.PlacementBlockEntity;
import com.valmerex.boards.board.BoardPlacement;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.world.phys.AABB;

/** Render helpers shared by the placement-styled block entities. */
final class PlacementRender {

  private PlacementRender() {}

  /** The placement transform: translate, yaw, pitch, roll. */
  static void apply(PoseStack poseStack, BoardPlacement placement) {
    poseStack.translate(placement.x(), placement.y(), placement.z());
    poseStack.mulPose(Axis.YP.rotationDegrees(placement.yaw()));
    poseStack.mulPose(Axis.XP.rotationDegrees(placement.pitch()));
    poseStack.mulPose(Axis.ZP.rotationDegrees(placement.roll()));
  }

  /** The block's box grown by the margin and by the placement offset. */
  static AABB cullingBox(PlacementBlockEntity block, double margin) {
    BoardPlacement p = block.getPlacement();
    // The larger horizontal offset is used on both axes because the number board undoes its model
    // yaw first, which can turn x into z. For example, x 3 and z 1 grow the box by 3 each way.
    double reach = Math.max(Math.abs(p.x()), Math.abs(p.z()));
    return new AABB(block.getBlockPos())
        .inflate(margin)
        .inflate(reach, Math.abs(p.y()), reach);
  }
}
