// Stand-in for Minecraft's LongTag (plain host code).
package net.minecraft.nbt;

public record LongTag(long value) implements NumericTag {
	/**
	 * Unlike Minecraft, which caches small values, each call makes a new tag.
	 */
	public static LongTag valueOf(long value) { return new LongTag(value); }
	public byte getId() { return TAG_LONG; }
	public LongTag copy() { return this; }
	public Number getAsNumber() { return value; }
	public String toString() { return value + "L"; }
}
