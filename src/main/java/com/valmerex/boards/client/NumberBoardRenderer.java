/*
 * Renders a numberboard block entity as its plate model plus textured glyph quads, with one quad
 * per shown character in each display window. The block's model yaw is undone and the north-facing
 * plate model is drawn, so the placement transform alone positions it, and the glyph quads from a
 * cached DigitLayout share that matrix. Text, placement and glow come from an open
 * NumberBoardScreen that is editing this board, and otherwise from the block entity. Layouts and
 * render types are cached in static maps shared by all renderer instances.
 */
package com.valmerex.boards.client;

import com.valmerex.boards.block.NumberBoardBlock;
import com.valmerex.boards.block.NumberBoardBlockEntity;
import com.valmerex.boards.board.BoardPlacement;
import com.valmerex.boards.board.DigitLayout;
import com.valmerex.boards.board.GlyphSet;
import com.valmerex.boards.board.NumberBoardDefinition;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Renders a numberboard: the plate model plus its glyphs. */
public class NumberBoardRenderer implements BlockEntityRenderer<NumberBoardBlockEntity> {

  /** Layouts depend only on the definition and the text length; cache one per length per definition. */
  private static final Map<NumberBoardDefinition, DigitLayout[]> LAYOUTS = new IdentityHashMap<>();

  /** One render type per texture. */
  private static final Map<ResourceLocation, RenderType> RENDER_TYPES = new HashMap<>();

  public NumberBoardRenderer(BlockEntityRendererProvider.Context context) {}

  @Override
  public void render(
      NumberBoardBlockEntity board,
      float partialTick,
      PoseStack poseStack,
      MultiBufferSource buffers,
      int packedLight,
      int packedOverlay) {
    BlockState state = board.getBlockState();
    // The setValue call with FACING below needs a numberboard state, so any other block draws
    // nothing.
    if (!(state.getBlock() instanceof NumberBoardBlock)) {
      return;
    }
    RenderedPlacements.drawn(board);

    // Open for editing: preview the draft text and transform live.
    if (Minecraft.getInstance().screen instanceof NumberBoardScreen editor
        && editor.isEditing(board)) {
      // The preview path returns early, so the stored text is not drawn as well as the draft.
      renderBoard(board.definition(), state, editor.previewText(), editor.previewPlacement(),
          editor.previewGlow(), poseStack, buffers, packedLight, packedOverlay);
      return;
    }

    renderBoard(
        board.definition(),
        state,
        board.getText(),
        board.getPlacement(),
        board.isGlowing(),
        poseStack,
        buffers,
        packedLight,
        packedOverlay);
  }

  /**
   * The shared draw: the plate at a fixed north-facing model, with the block's model yaw undone
   * before the placement transform is applied.
   */
  public static void renderBoard(
      NumberBoardDefinition def, BlockState state, String text, BoardPlacement placement,
      boolean glow, PoseStack poseStack, MultiBufferSource buffers, int packedLight,
      int packedOverlay) {
    // Built on the first render of each definition as an array indexed by text length, from 0 to
    // maxChars inclusive, so maxChars 4 gives five layouts. The identity map keys by reference, so
    // distinct but equal definitions get separate entries.
    DigitLayout[] layouts =
        LAYOUTS.computeIfAbsent(
            def,
            d -> {
              DigitLayout[] byLength = new DigitLayout[d.maxChars() + 1];
              for (int length = 0; length < byLength.length; length++) {
                byLength[length] = new DigitLayout(d, length);
              }
              return byLength;
            });
    // Over-long text uses the largest layout: with maxChars 4, a six-character text picks
    // layouts[4], and the loop below draws at most slotCount glyphs.
    DigitLayout layout = layouts[Math.min(text.length(), def.maxChars())];

    poseStack.pushPose();
    poseStack.translate(0.5, 0.5, 0.5);
    // The counter-yaw sits outside the placement transform, so placement offsets and angles apply
    // within the frame left after the model yaw is undone.
    poseStack.mulPose(Axis.YP.rotationDegrees(-NumberBoardBlock.modelYaw(state)));
    PlacementRender.apply(poseStack, placement);
    poseStack.translate(-0.5, -0.5, -0.5);

    // The plate model, baked for north; the glyph quads share the matrix below.
    BlockRenderDispatcher dispatcher = Minecraft.getInstance().getBlockRenderer();
    // Drawing the NORTH variant means the plate model adds no facing rotation of its own, and the
    // pose above decides its orientation.
    BlockState north = state.setValue(NumberBoardBlock.FACING, Direction.NORTH);
    dispatcher
        .getModelRenderer()
        .renderModel(
            poseStack.last(),
            buffers.getBuffer(RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS)),
            north,
            dispatcher.getBlockModel(north),
            1.0F,
            1.0F,
            1.0F,
            packedLight,
            packedOverlay);

    PoseStack.Pose pose = poseStack.last();
    int windowCount = layout.windowCount();
    // Characters past the layout's slot count are not drawn.
    for (int i = 0; i < text.length() && i < layout.slotCount(); i++) {
      GlyphSet.GlyphTexture glyph = def.glyphs().glyph(text.charAt(i));
      // A character with no glyph leaves its slot empty but still takes it up, because i keeps
      // counting; for example, "1?2" with no '?' glyph draws '2' in the third slot.
      if (glyph == null) {
        continue;
      }
      VertexConsumer consumer =
          buffers.getBuffer(
              RENDER_TYPES.computeIfAbsent(glyph.texture(), RenderType::entityCutoutNoCull));
      // Each glyph is drawn once in every window with that window's quad and normal, so text "12"
      // on a two-window board emits four quads.
      for (int w = 0; w < windowCount; w++) {
        emitQuad(
            consumer,
            pose,
            layout.quad(w, i),
            layout.normal(w),
            glyph,
            glow ? LightTexture.FULL_BRIGHT : packedLight,
            packedOverlay);
      }
    }
    poseStack.popPose();
  }

  private static void emitQuad(
      VertexConsumer consumer,
      PoseStack.Pose pose,
      float[] q,
      float[] n,
      GlyphSet.GlyphTexture glyph,
      int light,
      int overlay) {
    // The quad array holds four corners of twelve floats as xyz triples. The first two corners
    // take v1 and the last two take v0, while corners 0 and 3 take u0, so the texture maps the
    // right way up onto the quad.
    vertex(consumer, pose, q[0], q[1], q[2], glyph.u0(), glyph.v1(), n, light, overlay);
    vertex(consumer, pose, q[3], q[4], q[5], glyph.u1(), glyph.v1(), n, light, overlay);
    vertex(consumer, pose, q[6], q[7], q[8], glyph.u1(), glyph.v0(), n, light, overlay);
    vertex(consumer, pose, q[9], q[10], q[11], glyph.u0(), glyph.v0(), n, light, overlay);
  }

  private static void vertex(
      VertexConsumer consumer,
      PoseStack.Pose pose,
      float x,
      float y,
      float z,
      float u,
      float v,
      float[] n,
      int light,
      int overlay) {
    consumer
        .addVertex(pose, x, y, z)
        .setColor(255, 255, 255, 255)
        .setUv(u, v)
        .setOverlay(overlay)
        .setLight(light)
        .setNormal(pose, n[0], n[1], n[2]);
  }

  @Override
  public AABB getRenderBoundingBox(NumberBoardBlockEntity board) {
    // Uses a wider 2.5-block margin than the copycat's 0.5, plus the placement offset.
    return PlacementRender.cullingBox(board, 2.5);
  }

  @Override
  public boolean shouldRenderOffScreen(NumberBoardBlockEntity board) {
    return true;
  }

  @Override
  public int getViewDistance() {
    return 512;
  }
}
