// Stand-in for the game's EntityRenderDispatcher (plain host code).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
	public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
		return EntityRenderers.get(entity);
	}
}
