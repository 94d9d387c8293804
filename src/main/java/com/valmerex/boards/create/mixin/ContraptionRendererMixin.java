package com.valmerex.boards.create.mixin;

import com.valmerex.boards.create.painting.TrainPaintingBounds;
import com.valmerex.boards.create.painting.client.TrainPaintingRenderer;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.render.ContraptionEntityRenderer;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client hooks into Create's contraption renderer: draws a carriage's painting attachments after its
 * blocks, and widens its culling box so paintings past the blocks are not culled.
 */
@Mixin(value = ContraptionEntityRenderer.class, remap = false)
public abstract class ContraptionRendererMixin {

	@Inject(method = "renderBlocks", at = @At("RETURN"))
	private void boards$renderPaintings(final AbstractContraptionEntity entity, final ContraptionMatrices matrices,
			final MultiBufferSource buffers, final float partialTicks, final CallbackInfo ci) {
		TrainPaintingRenderer.render(entity, matrices, buffers, partialTicks);
	}

	@Inject(method = "cullingBox", at = @At("RETURN"), cancellable = true)
	private void boards$cullingBox(final AbstractContraptionEntity entity, final float partialTicks,
			final CallbackInfoReturnable<AABB> cir) {
		// worldBounds starts from the entity's own box, which is what Create returns here.
		cir.setReturnValue(TrainPaintingBounds.worldBounds(entity, partialTicks));
	}
}
