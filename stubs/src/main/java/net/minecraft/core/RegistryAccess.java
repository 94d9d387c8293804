// Stand-in for Minecraft's RegistryAccess (plain host code).
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
	RegistryAccess BUILTIN = new RegistryAccess() {
		@SuppressWarnings({"unchecked", "rawtypes"})
		public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
			return (HolderLookup.RegistryLookup<T>) BuiltInRegistries.registry((ResourceKey) key);
		}
	};
}
