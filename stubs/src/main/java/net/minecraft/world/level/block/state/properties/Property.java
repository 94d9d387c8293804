// Stand-in for Minecraft's block-state Property (plain host code).
package net.minecraft.world.level.block.state.properties;

import java.util.*;

/**
 * Compared by identity here; Minecraft's Property defines equals over name and values.
 */
public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final List<T> values;

	protected Property(String name, List<T> values) {
		this.name = name;
		this.values = List.copyOf(values);
	}

	public String getName() { return name; }

	public List<T> getPossibleValues() { return values; }

	public String getName(T value) { return value.toString(); }

	@SuppressWarnings("unchecked")
	public String valueName(Comparable<?> value) { return getName((T) value); }

	public Optional<T> getValue(String valueName) {
		return values.stream().filter(v -> getName(v).equals(valueName)).findFirst();
	}

	public String toString() { return name; }
}
