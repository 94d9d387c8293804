/*
 * Stores the block state a copycat imitates, starting as air, alongside the placement settings
 * inherited from its parent; one helper writes material and settings to both saved data and the
 * client update tag.
 */
package com.valmerex.boards.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CopycatBlockEntity extends PlacementBlockEntity {

	private static final String MATERIAL_KEY = "Material";

	/**
	 * Air stands for "no material yet": writeAll omits the key for air, and loadAdditional turns a
	 * missing key back into air.
	 */
	private BlockState material = Blocks.AIR.defaultBlockState();

	public CopycatBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public BlockState getMaterial() {
		return material;
	}

	public void setMaterial(BlockState newMaterial) {
		// Returning early on an equal state means changed() only runs on a real change.
		if (newMaterial.equals(material)) {
			return;
		}
		this.material = newMaterial;
		changed();
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		writeAll(tag);
	}

	@Override
	public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// The block is resolved through the world's block registry lookup; a tag without the key,
		// as written for air, restores air.
		this.material = tag.contains(MATERIAL_KEY)
				? NbtUtils.readBlockState(registries.lookupOrThrow(Registries.BLOCK), tag.getCompound(MATERIAL_KEY))
				: Blocks.AIR.defaultBlockState();
		readSettings(tag);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		writeAll(tag);
		return tag;
	}

	private void writeAll(CompoundTag tag) {
		if (!material.isAir()) {
			tag.put(MATERIAL_KEY, NbtUtils.writeBlockState(material));
		}
		writeSettings(tag);
	}
}
