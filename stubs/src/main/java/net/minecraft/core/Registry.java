// Stand-in for Minecraft's Registry (plain host code).
package net.minecraft.core;

import java.util.*;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.*;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

	/**
	 * Only duplicate ids are refused; the game also refuses a value already held under another id,
	 * and any registration once a registry is frozen.
	 */
	public <V extends T> V register(ResourceLocation id, V value) {
		if (byId.containsKey(id)) {
			throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
		}
		byId.put(id, value);
		ids.put(value, id);
		return value;
	}

	public @Nullable T get(ResourceLocation id) { return byId.get(id); }
	public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
	public @Nullable ResourceLocation getKey(T value) { return ids.get(value); }
	public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
	public Collection<T> values() { return Collections.unmodifiableCollection(byId.values()); }
	public ResourceKey<? extends Registry<T>> key() { return key; }
}
