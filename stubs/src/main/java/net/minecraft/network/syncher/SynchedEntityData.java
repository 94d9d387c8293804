// Stand-in for Minecraft's SynchedEntityData (plain host code).
package net.minecraft.network.syncher;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final Map<Integer, Object> values = new HashMap<>();

	public static <T> EntityDataAccessor<T> defineId(Class<?> owner) {
		// Ids come from one global counter and the owner is ignored, unlike Minecraft, which
		// counts ids per entity class.
		return new EntityDataAccessor<>(NEXT_ID.getAndIncrement());
	}

	public <T> void define(EntityDataAccessor<T> key, T initial) { values.put(key.id(), initial); }

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> key) { return (T) values.get(defined(key)); }
	public <T> void set(EntityDataAccessor<T> key, T value) { values.put(defined(key), value); }

	private int defined(EntityDataAccessor<?> key) {
		if (!values.containsKey(key.id())) {
			throw new IllegalArgumentException("Undefined entity data " + key.id());
		}
		return key.id();
	}
}
