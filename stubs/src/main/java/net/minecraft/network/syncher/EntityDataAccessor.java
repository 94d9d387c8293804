// Stand-in for Minecraft's EntityDataAccessor (plain host code).
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
	private final int id;

	/**
	 * Takes only an id; Minecraft's accessor also holds a serializer.
	 */
	public EntityDataAccessor(int id) { this.id = id; }
	public int id() { return id; }
	public boolean equals(Object o) { return o instanceof EntityDataAccessor<?> a && a.id == id; }
	public int hashCode() { return id; }
}
