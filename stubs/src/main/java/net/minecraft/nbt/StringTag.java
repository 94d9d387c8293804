// Stand-in for Minecraft's StringTag (plain host code).
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
	public static StringTag valueOf(String value) { return new StringTag(value); }
	public String getAsString() { return value; }
	public byte getId() { return TAG_STRING; }
	public StringTag copy() { return this; }
	public String toString() { return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
