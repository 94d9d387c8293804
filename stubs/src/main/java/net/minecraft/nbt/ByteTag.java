// Stand-in for Minecraft's ByteTag (plain host code).
package net.minecraft.nbt;

public record ByteTag(byte value) implements NumericTag {
	/**
	 * Unlike Minecraft, which hands out cached byte tags, each call makes a new one.
	 */
	public static ByteTag valueOf(byte value) { return new ByteTag(value); }
	public byte getId() { return TAG_BYTE; }
	public ByteTag copy() { return this; }
	public Number getAsNumber() { return value; }
	public String toString() { return value + "b"; }
}
