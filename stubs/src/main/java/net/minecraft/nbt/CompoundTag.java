// Stand-in for Minecraft's CompoundTag (plain host code).
// Missing or mistyped keys read as the game's defaults (0, false, "", empty compound or list).
package net.minecraft.nbt;

import java.util.*;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	/**
	 * A null tag is stored here without a check, while the game's CompoundTag throws
	 * IllegalArgumentException for a null value.
	 */
	public @Nullable Tag put(String key, Tag tag) { return tags.put(key, tag); }
	public void putString(String key, String value) { put(key, StringTag.valueOf(value)); }
	public void putBoolean(String key, boolean value) { put(key, ByteTag.valueOf((byte) (value ? 1 : 0))); }
	public void putInt(String key, int value) { put(key, IntTag.valueOf(value)); }
	public void putLong(String key, long value) { put(key, LongTag.valueOf(value)); }
	public void putFloat(String key, float value) { put(key, FloatTag.valueOf(value)); }

	public void putUUID(String key, UUID id) {
		long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
		put(key, new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
	}

	public @Nullable Tag get(String key) { return tags.get(key); }
	public int getTagType(String key) { return tags.containsKey(key) ? tags.get(key).getId() : TAG_END; }
	public boolean contains(String key) { return tags.containsKey(key); }

	public boolean contains(String key, int type) {
		int t = getTagType(key);
		return t == type || type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE;
	}

	private NumericTag number(String key) { return tags.get(key) instanceof NumericTag n ? n : IntTag.valueOf(0); }
	public boolean getBoolean(String key) { return number(key).getAsByte() != 0; }
	public int getInt(String key) { return number(key).getAsInt(); }
	public long getLong(String key) { return number(key).getAsLong(); }
	public float getFloat(String key) { return number(key).getAsFloat(); }
	public double getDouble(String key) { return number(key).getAsDouble(); }
	public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
	public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
	public int[] getIntArray(String key) { return tags.get(key) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0]; }

	public ListTag getList(String key, int type) {
		return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
	}

	public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }

	public UUID getUUID(String key) {
		int[] a = getIntArray(key);
		if (a.length != 4) {
			throw new IllegalArgumentException("No UUID under " + key);
		}
		return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}

	public Set<String> getAllKeys() { return tags.keySet(); }
	public void remove(String key) { tags.remove(key); }
	public boolean isEmpty() { return tags.isEmpty(); }
	public int size() { return tags.size(); }
	public byte getId() { return TAG_COMPOUND; }

	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.put(k, v.copy()));
		return copy;
	}

	public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }
	public int hashCode() { return tags.hashCode(); }

	public String toString() {
		return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
	}
}
