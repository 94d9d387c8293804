/*
 * Draws a copycat block entity as its held material block, moved by the placement transform, or as
 * its own block model when it holds no material. While the placement editor is open on this
 * copycat, the editor's draft placement and glow replace the stored values, so edits show live.
 * The copycat stays rendered off-screen and out to a long view distance, and its culling box is
 * widened by the placement offset.
 */
package com.valmerex.boards.client;

import com.valmerex.boards.block.CopycatBlockEntity;
import com.valmerex.boards.board.BoardPlacement;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.model.data.ModelData;

/** Draws a copycat: the held material block at the placement transform. */
public class CopycatRenderer implements BlockEntityRenderer<CopycatBlockEntity> {

  public CopycatRenderer(BlockEntityRendererProvider.Context context) {}

  @Override
  public void render(
      CopycatBlockEntity copycat,
      float partialTick,
      PoseStack poseStack,
      MultiBufferSource buffers,
      int packedLight,
      int packedOverlay) {
    // Reports the copycat to RenderedPlacements on each render; ModelClicks later asks the same
    // class for the aimed prop.
    RenderedPlacements.drawn(copycat);

    BoardPlacement placement = copycat.getPlacement();
    boolean glow = copycat.isGlowing();
    if (Minecraft.getInstance().screen instanceof PlacementScreen editor
        && editor.isEditing(copycat)) {
      placement = editor.previewPlacement();
      glow = editor.previewGlow();
    }

    BlockState material = copycat.getMaterial();
    poseStack.pushPose();
    // The placement rotates about the block centre: move to the centre, apply the transform, then
    // move back, so the model built in 0..1 block space turns around its middle.
    poseStack.translate(0.5, 0.5, 0.5);
    PlacementRender.apply(poseStack, placement);
    poseStack.translate(-0.5, -0.5, -0.5);

    // Glowing forces full-bright light instead of the world light sampled at the block.
    int light = glow ? LightTexture.FULL_BRIGHT : packedLight;
    BlockRenderDispatcher dispatcher = Minecraft.getInstance().getBlockRenderer();
    // An air material means nothing is held, so the copycat's own block model is drawn with the
    // same light and transform.
    if (material.isAir()) {
      // Without a material, the copycat draws its own block model.
      BlockState own = copycat.getBlockState();
      dispatcher
          .getModelRenderer()
          .renderModel(
              poseStack.last(),
              buffers.getBuffer(RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS)),
              own,
              dispatcher.getBlockModel(own),
              1.0F,
              1.0F,
              1.0F,
              light,
              packedOverlay);
    } else {
      dispatcher.renderSingleBlock(
          material, poseStack, buffers, light, packedOverlay, ModelData.EMPTY, null);
    }
    poseStack.popPose();
  }

  @Override
  public AABB getRenderBoundingBox(CopycatBlockEntity copycat) {
    // Half a block of margin plus the placement offset, so a prop that is shifted out of its cell
    // is not culled while still in view.
    return PlacementRender.cullingBox(copycat, 0.5);
  }

  @Override
  public boolean shouldRenderOffScreen(CopycatBlockEntity copycat) {
    return true;
  }

  @Override
  public int getViewDistance() {
    return 512;
  }
}
