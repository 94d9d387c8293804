// Stand-in for Minecraft's HolderGetter (plain host code).
package net.minecraft.core;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface HolderGetter<T> {
	@Nullable T get(ResourceLocation id);
}
