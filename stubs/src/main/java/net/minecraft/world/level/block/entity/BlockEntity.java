// Stand-in for Minecraft's BlockEntity (plain host code).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	protected @Nullable Level level;
	protected final BlockPos worldPosition;
	private BlockState blockState;
	private boolean remove;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos.immutable();
		this.blockState = state;
	}

	public BlockEntityType<?> getType() { return type; }

	public BlockPos getBlockPos() { return worldPosition; }

	public BlockState getBlockState() { return blockState; }

	public void setBlockState(BlockState state) { blockState = state; }

	public @Nullable Level getLevel() { return level; }

	public void setLevel(Level level) { this.level = level; }

	public boolean isRemoved() { return remove; }

	public void setRemoved() { remove = true; }


	public void onLoad() {
	}

	/**
	 * Does nothing here; Minecraft's marks the chunk for saving and updates comparator output.
	 */
	public void setChanged() {
	}

	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
	}

	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
	}

	/**
	 * Only calls loadAdditional; Minecraft's also reads data components from the tag.
	 */
	public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { loadAdditional(tag, registries); }

	public final CompoundTag saveCustomOnly(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		saveAdditional(tag, registries);
		return tag;
	}

	public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { return saveCustomOnly(registries); }

	public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", typeId());
		tag.putInt("x", worldPosition.getX());
		tag.putInt("y", worldPosition.getY());
		tag.putInt("z", worldPosition.getZ());
		saveAdditional(tag, registries);
		return tag;
	}

	/**
	 * Failures in create or load propagate here; Minecraft's logs them and returns null.
	 */
	public static @Nullable BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, HolderLookup.Provider registries) {
		ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
		BlockEntityType<?> type = id == null ? null : BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id);
		if (type == null) {
			return null;
		}
		BlockEntity entity = type.create(pos, state);
		entity.loadWithComponents(tag, registries);
		return entity;
	}

	public void saveToItem(ItemStack stack, HolderLookup.Provider registries) {
		CompoundTag tag = saveCustomOnly(registries);
		tag.putString("id", typeId());
		stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
	}

	public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }

	public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() { return null; }

	public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) { loadWithComponents(tag, registries); }

	private String typeId() {
		ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
		if (id == null) {
			throw new IllegalStateException("Unregistered block entity type " + type);
		}
		return id.toString();
	}
}
