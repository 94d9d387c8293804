// Stand-in for Minecraft's DimensionDataStorage (plain host code).
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.world.level.saveddata.SavedData;
import org.jetbrains.annotations.Nullable;

public class DimensionDataStorage {
	private final Map<String, SavedData> data = new LinkedHashMap<>();

	/**
	 * Never reads disk; Minecraft's first tries loading the saved file.
	 */
	public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
		T value = get(factory, name);
		if (value == null) {
			value = factory.constructor().get();
			data.put(name, value);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public @Nullable <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
		return (T) data.get(name);
	}

	public Map<String, SavedData> all() { return data; }
}
