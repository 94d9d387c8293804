// Stand-in for the game's EntityRenderers (plain host code).
package net.minecraft.client.renderer.entity;

import java.util.*;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.Nullable;

public class EntityRenderers {
	private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

	public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		// The renderer is built at once with an empty context, unlike the game, which builds
		// renderers on resource reload.
		RENDERERS.put(type, provider.create(new EntityRendererProvider.Context()));
	}

	@SuppressWarnings("unchecked")
	public static <T extends Entity> @Nullable EntityRenderer<T> get(T entity) {
		return (EntityRenderer<T>) RENDERERS.get(entity.getType());
	}
}
