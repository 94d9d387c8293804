// Stand-in for Create's ContraptionMatrices (plain host code).
package com.simibubi.create.content.contraptions.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import org.joml.Quaternionf;

public class ContraptionMatrices {
	private final PoseStack modelViewProjection = new PoseStack();

	public ContraptionMatrices(AbstractContraptionEntity entity, float partialTicks) {
		modelViewProjection.translate(entity.getX() + 0.5, entity.getY(), entity.getZ() + 0.5);
		modelViewProjection.mulPose(new Quaternionf().rotationY((float) Math.toRadians(entity.getYRot())));
		modelViewProjection.translate(-0.5, 0, -0.5);
	}

	public PoseStack getModelViewProjection() {
		return modelViewProjection;
	}
}
