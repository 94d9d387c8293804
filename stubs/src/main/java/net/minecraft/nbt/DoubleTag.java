// Stand-in for Minecraft's DoubleTag (plain host code).
package net.minecraft.nbt;

public record DoubleTag(double value) implements NumericTag {
	public static DoubleTag valueOf(double value) { return new DoubleTag(value); }
	public byte getId() { return TAG_DOUBLE; }
	public DoubleTag copy() { return this; }
	public Number getAsNumber() { return value; }
	public String toString() { return value + "d"; }
}
