// Stand-in for Minecraft's NbtUtils (plain host code).
package net.minecraft.nbt;

import java.util.Map;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
	private NbtUtils() {
	}

	public static BlockState readBlockState(HolderGetter<Block> blocks, CompoundTag tag) {
		BlockState air = Blocks.AIR.defaultBlockState();
		// A malformed name gives air here, where Minecraft's parse would throw instead.
		ResourceLocation id = ResourceLocation.tryParse(tag.getString("Name"));
		Block block = id == null ? null : blocks.get(id);
		if (block == null) {
			return air;
		}
		BlockState state = block.defaultBlockState();
		CompoundTag properties = tag.getCompound("Properties");
		for (Property<?> property : block.getStateDefinition().getProperties()) {
			if (properties.contains(property.getName(), Tag.TAG_STRING)) {
				state = withValue(state, property, properties.getString(property.getName()));
			}
		}
		return state;
	}

	private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
		return property.getValue(name).map(value -> state.setValue(property, value)).orElse(state);
	}

	public static CompoundTag writeBlockState(BlockState state) {
		CompoundTag tag = new CompoundTag();
		tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
		if (!state.getValues().isEmpty()) {
			CompoundTag properties = new CompoundTag();
			for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet()) {
				properties.putString(e.getKey().getName(), e.getKey().valueName(e.getValue()));
			}
			tag.put("Properties", properties);
		}
		return tag;
	}
}
