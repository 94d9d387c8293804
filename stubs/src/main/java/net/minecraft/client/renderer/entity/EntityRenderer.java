// Stand-in for the game's EntityRenderer (plain host code).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
	protected EntityRenderer(EntityRendererProvider.Context context) {}

	public boolean shouldRender(T entity, Frustum frustum, double cameraX, double cameraY, double cameraZ) {
		// Only the frustum test is made; the game also checks distance and the entity's noCulling
		// flag.
		return frustum.isVisible(entity.getBoundingBox());
	}

	public void render(T entity, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers, int packedLight) {}
}
