// Stand-in for the game's BlockEntityRenderers (plain host code).
package net.minecraft.client.renderer.blockentity;

import java.util.*;
import net.minecraft.world.level.block.entity.*;
import org.jetbrains.annotations.Nullable;

public class BlockEntityRenderers {
	private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();

	public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
		// The renderer is built at once with an empty context; the game keeps the provider and
		// builds renderers on resource reload.
		RENDERERS.put(type, provider.create(new BlockEntityRendererProvider.Context()));
	}

	@SuppressWarnings("unchecked")
	public static <T extends BlockEntity> @Nullable BlockEntityRenderer<T> get(T be) {
		return (BlockEntityRenderer<T>) RENDERERS.get(be.getType());
	}
}
