// Stand-in for Create's ContraptionMatrices (plain host code).
package com.simibubi.create.content.contraptions.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import org.joml.Quaternionf;

public class ContraptionMatrices {
	private PoseStack modelViewProjection = new PoseStack();

	/** From the entity's pose (its position) on, turned about the contraption's centre by the entity's yaw. */
	public ContraptionMatrices(PoseStack poseStack, AbstractContraptionEntity entity) {
		modelViewProjection.last().pose().set(poseStack.last().pose());
		modelViewProjection.last().normal().set(poseStack.last().normal());
		modelViewProjection.translate(0.5, 0, 0.5);
		modelViewProjection.mulPose(new Quaternionf().rotationY((float) Math.toRadians(entity.getYRot())));
		modelViewProjection.translate(-0.5, 0, -0.5);
	}

	public PoseStack getModelViewProjection() {
		return modelViewProjection;
	}

	public void clear() {
		modelViewProjection = new PoseStack();
	}
}
