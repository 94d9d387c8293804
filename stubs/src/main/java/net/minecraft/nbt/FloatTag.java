// Stand-in for Minecraft's FloatTag (plain host code).
package net.minecraft.nbt;

public record FloatTag(float value) implements NumericTag {
	public static FloatTag valueOf(float value) { return new FloatTag(value); }
	public byte getId() { return TAG_FLOAT; }
	public FloatTag copy() { return this; }
	public Number getAsNumber() { return value; }
	public String toString() { return value + "f"; }
}
