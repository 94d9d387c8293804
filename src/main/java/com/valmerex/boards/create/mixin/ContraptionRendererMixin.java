package com.valmerex.boards.create.mixin;

import com.valmerex.boards.create.painting.TrainPaintingBounds;
import com.valmerex.boards.create.painting.TrainPaintingCarrier;
import com.valmerex.boards.create.painting.client.TrainPaintingRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.render.ContraptionEntityRenderer;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client hooks into Create's contraption renderer: draws a carriage's painting attachments with the
 * contraption's matrices, and keeps the carriage drawn while only a painting past its blocks is in view.
 */
@Mixin(value = ContraptionEntityRenderer.class, remap = false)
public abstract class ContraptionRendererMixin {

	@Redirect(method = "render(Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
			at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/contraptions/render/ContraptionMatrices;clear()V"))
	private void boards$renderPaintings(final ContraptionMatrices matrices, final AbstractContraptionEntity entity,
			final float yaw, final float partialTicks, final PoseStack poseStack, final MultiBufferSource buffers,
			final int overlay) {
		// The matrices still hold the contraption's pose until they are cleared.
		TrainPaintingRenderer.render(entity, matrices, buffers, partialTicks);
		matrices.clear();
	}

	@Inject(method = "shouldRender(Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;Lnet/minecraft/client/renderer/culling/Frustum;DDD)Z",
			at = @At("RETURN"), cancellable = true)
	private void boards$paintingsInView(final AbstractContraptionEntity entity, final Frustum frustum,
			final double cameraX, final double cameraY, final double cameraZ, final CallbackInfoReturnable<Boolean> cir) {
		// Only a live carriage with paintings is let through; the frustum is tested against its current
		// box, so the paintings are placed at the current tick too (partialTicks 1).
		if (!cir.getReturnValueZ() && entity.isAlive()
				&& entity.getContraption() instanceof TrainPaintingCarrier carrier && !carrier.boards$getPaintings().isEmpty()
				&& frustum.isVisible(TrainPaintingBounds.worldBounds(entity, 1))) {
			cir.setReturnValue(true);
		}
	}
}
