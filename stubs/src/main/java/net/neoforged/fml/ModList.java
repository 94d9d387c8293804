// Stand-in for FML's ModList (plain host code).
package net.neoforged.fml;

import java.util.*;

public final class ModList {
	private static ModList instance = new ModList(List.of());
	private final Set<String> ids;

	private ModList(Collection<String> ids) {
		this.ids = Set.copyOf(ids);
	}

	public static ModList get() {
		return instance;
	}

	/**
	 * FML's ModList has no such setter.
	 */
	public static void setLoaded(Collection<String> ids) {
		instance = new ModList(ids);
	}

	public boolean isLoaded(String modId) {
		return ids.contains(modId);
	}
}
