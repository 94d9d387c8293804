// Stand-in for Create's contraption entity renderer (plain host code).
package com.simibubi.create.content.contraptions.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ContraptionEntityRenderer extends EntityRenderer<AbstractContraptionEntity> {
	public ContraptionEntityRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	public void render(AbstractContraptionEntity entity, float yaw, float partialTicks, PoseStack poses,
			MultiBufferSource buffers, int packedLight) {
		renderBlocks(entity, new ContraptionMatrices(entity, partialTicks), buffers, partialTicks);
	}

	public void renderBlocks(AbstractContraptionEntity entity, ContraptionMatrices matrices,
			MultiBufferSource buffers, float partialTicks) {
		BlockRenderDispatcher dispatcher = Minecraft.getInstance().getBlockRenderer();
		Contraption contraption = entity.getContraption();
		PoseStack poses = matrices.getModelViewProjection();
		int light = LevelRenderer.getLightColor(entity.level(), entity.blockPosition());
		contraption.getBlocks().forEach((pos, state) -> {
			if (contraption.isHiddenInPortal(pos))
				return;
			poses.pushPose();
			poses.translate(pos.getX(), pos.getY(), pos.getZ());
			dispatcher.renderSingleBlock(state, poses, buffers, light, 0, ModelData.EMPTY, null);
			poses.popPose();
		});
	}

	public AABB cullingBox(AbstractContraptionEntity entity, float partialTicks) {
		return entity.getBoundingBox();
	}
}
