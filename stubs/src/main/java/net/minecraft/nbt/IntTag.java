// Stand-in for Minecraft's IntTag (plain host code).
package net.minecraft.nbt;

public record IntTag(int value) implements NumericTag {
	public static IntTag valueOf(int value) { return new IntTag(value); }
	public byte getId() { return TAG_INT; }
	public IntTag copy() { return this; }
	public Number getAsNumber() { return value; }
	public String toString() { return value + ""; }
}
