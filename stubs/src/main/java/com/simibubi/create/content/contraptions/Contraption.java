// Stand-in for Create's Contraption (plain host code).
package com.simibubi.create.content.contraptions;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Contraption {
	public boolean disassembled;
	public AABB bounds;
	public BlockPos anchor = BlockPos.ZERO;
	public final Set<BlockPos> hiddenInPortal = new HashSet<>();
	/**
	 * Keeps block states only; Create's entries also carry block entity data.
	 */
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();

	/**
	 * Takes the positions it is given; Create's assemble searches the blocks itself from the
	 * anchor.
	 */
	public boolean assemble(Level level, BlockPos anchor, Collection<BlockPos> worldPositions) {
		this.anchor = anchor;
		for (BlockPos pos : worldPositions)
			blocks.put(pos.subtract(anchor), level.getBlockState(pos));
		updateBounds();
		return !blocks.isEmpty();
	}

	public Map<BlockPos, BlockState> getBlocks() {
		return blocks;
	}

	public boolean isHiddenInPortal(BlockPos localPos) {
		return hiddenInPortal.contains(localPos);
	}

	public void removeBlocksFromWorld(Level level, BlockPos offset) {
		BlockPos origin = anchor.offset(offset);
		for (BlockPos local : blocks.keySet())
			level.setBlock(origin.offset(local), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	public void addBlocksToWorld(Level level, StructureTransform transform) {
		Rotation rotation = transform.rotationAxis != Direction.Axis.Y ? Rotation.NONE
				: switch (Math.floorMod(transform.angle, 360)) {
					case 90 -> Rotation.COUNTERCLOCKWISE_90; // angles turn counterclockwise seen from above
					case 180 -> Rotation.CLOCKWISE_180;
					case 270 -> Rotation.CLOCKWISE_90;
					default -> Rotation.NONE;
				};
		blocks.forEach((local, state) -> {
			BlockState placed = transform.mirror == null ? state : state.mirror(transform.mirror);
			level.setBlock(transform.apply(local), placed.rotate(rotation), Block.UPDATE_ALL);
		});
		disassembled = true;
	}

	public CompoundTag writeNBT(HolderLookup.Provider registries, boolean spawnPacket) {
		CompoundTag tag = new CompoundTag();
		ListTag list = new ListTag();
		blocks.forEach((pos, state) -> {
			CompoundTag entry = new CompoundTag();
			entry.putLong("Pos", pos.asLong());
			entry.put("State", NbtUtils.writeBlockState(state));
			list.add(entry);
		});
		tag.put("Blocks", list);
		tag.putLong("Anchor", anchor.asLong());
		return tag;
	}

	public void readNBT(Level level, CompoundTag tag, boolean spawnPacket) {
		blocks.clear();
		for (Tag element : tag.getList("Blocks", Tag.TAG_COMPOUND)) {
			CompoundTag entry = (CompoundTag) element;
			blocks.put(BlockPos.of(entry.getLong("Pos")),
					NbtUtils.readBlockState(BuiltInRegistries.BLOCK, entry.getCompound("State")));
		}
		anchor = BlockPos.of(tag.getLong("Anchor"));
		updateBounds();
	}

	private void updateBounds() {
		bounds = null;
		for (BlockPos pos : blocks.keySet())
			bounds = bounds == null ? new AABB(pos) : bounds.minmax(new AABB(pos));
	}
}
