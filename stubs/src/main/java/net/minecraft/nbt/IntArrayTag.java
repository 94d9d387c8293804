// Stand-in for Minecraft's IntArrayTag (plain host code).
package net.minecraft.nbt;

import java.util.Arrays;

public final class IntArrayTag implements Tag {
	private final int[] data;

	public IntArrayTag(int[] data) { this.data = data; }
	public static IntArrayTag valueOf(int[] data) { return new IntArrayTag(data); }
	public int[] getAsIntArray() { return data; }
	public byte getId() { return TAG_INT_ARRAY; }
	public IntArrayTag copy() { return new IntArrayTag(data.clone()); }
	public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(data, t.data); }
	public int hashCode() { return Arrays.hashCode(data); }
	public String toString() { return "[I;" + Arrays.toString(data).replace(" ", "").substring(1); }
}
