// Stand-in for the game's BlockEntityRenderer (plain host code).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public interface BlockEntityRenderer<T extends BlockEntity> {
	void render(T be, float partialTick, PoseStack poses, MultiBufferSource buffers, int packedLight, int packedOverlay);

	/**
	 * These three have no default bodies here, so every renderer must implement them, unlike the
	 * game's interface.
	 */
	AABB getRenderBoundingBox(T be);

	boolean shouldRenderOffScreen(T be);

	int getViewDistance();
}
