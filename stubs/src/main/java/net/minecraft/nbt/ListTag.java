// Stand-in for Minecraft's ListTag (plain host code).
package net.minecraft.nbt;

import java.util.*;
import java.util.stream.Collectors;

public class ListTag implements Tag, Iterable<Tag> {
	private final List<Tag> list = new ArrayList<>();
	private byte type = TAG_END;

	public boolean add(Tag tag) {
		if (type == TAG_END) {
			type = tag.getId();
		}
		// A tag of another type is dropped and false is returned; the game's ListTag throws
		// UnsupportedOperationException instead.
		return type == tag.getId() && list.add(tag);
	}

	public Tag get(int i) { return list.get(i); }
	private Tag at(int i) { return i >= 0 && i < list.size() ? list.get(i) : null; }
	public CompoundTag getCompound(int i) { return at(i) instanceof CompoundTag c ? c : new CompoundTag(); }
	public double getDouble(int i) { return at(i) instanceof DoubleTag d ? d.value() : 0; }
	public float getFloat(int i) { return at(i) instanceof FloatTag f ? f.value() : 0; }
	public int size() { return list.size(); }
	public boolean isEmpty() { return list.isEmpty(); }
	public int getElementType() { return type; }
	public Iterator<Tag> iterator() { return list.iterator(); }
	public byte getId() { return TAG_LIST; }

	public ListTag copy() {
		ListTag copy = new ListTag();
		list.forEach(t -> copy.add(t.copy()));
		return copy;
	}

	public boolean equals(Object o) { return o instanceof ListTag l && list.equals(l.list); }
	public int hashCode() { return list.hashCode(); }

	public String toString() { return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
}
