// Stand-in for Create's contraption entity renderer (plain host code).
package com.simibubi.create.content.contraptions.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.*;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ContraptionEntityRenderer<C extends AbstractContraptionEntity> extends EntityRenderer<C> {
	public ContraptionEntityRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	public boolean shouldRender(C entity, Frustum frustum, double cameraX, double cameraY, double cameraZ) {
		if (entity.getContraption() == null || !entity.isAlive())
			return false;
		return super.shouldRender(entity, frustum, cameraX, cameraY, cameraZ);
	}

	public void render(C entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers,
			int overlay) {
		ContraptionMatrices matrices = new ContraptionMatrices(poseStack, entity);
		BlockRenderDispatcher dispatcher = Minecraft.getInstance().getBlockRenderer();
		Contraption contraption = entity.getContraption();
		PoseStack poses = matrices.getModelViewProjection();
		int light = LevelRenderer.getLightColor(entity.level(), entity.blockPosition());
		// Draws block models only, all lit at the entity's position; Create also draws block
		// entities and actors, lit per block.
		contraption.getBlocks().forEach((pos, state) -> {
			if (contraption.isHiddenInPortal(pos))
				return;
			poses.pushPose();
			poses.translate(pos.getX(), pos.getY(), pos.getZ());
			dispatcher.renderSingleBlock(state, poses, buffers, light, 0, ModelData.EMPTY, null);
			poses.popPose();
		});
		matrices.clear();
	}
}
