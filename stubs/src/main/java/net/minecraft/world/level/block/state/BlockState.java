// Stand-in for Minecraft's BlockState (plain host code).
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;

	public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public Block getBlock() { return block; }

	public boolean is(Block other) { return block == other; }

	/**
	 * Only Blocks.AIR counts here; Minecraft also counts cave air and void air.
	 */
	public boolean isAir() { return block == Blocks.AIR; }

	public Map<Property<?>, Comparable<?>> getValues() { return values; }

	public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		}
		return (T) value;
	}

	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		if (getValue(property).equals(value)) {
			return this;
		}
		Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		BlockState state = block.getStateDefinition().getState(changed);
		if (state == null) {
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
		}
		return state;
	}

	public boolean hasBlockEntity() { return block instanceof EntityBlock; }

	public boolean canBeReplaced() { return block.properties().replaceable; }

	public SoundType getSoundType() { return block.properties().soundType; }

	public int getLightEmission() { return block.properties().lightEmission.applyAsInt(this); }

	public FluidState getFluidState() { return block.getFluidState(this); }

	public RenderShape getRenderShape() { return block.getRenderShape(this); }

	public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }

	public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
		return block.getShape(this, level, pos, context);
	}

	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
		return block.getCollisionShape(this, level, pos, CollisionContext.empty());
	}

	public VoxelShape getVisualShape(BlockGetter level, BlockPos pos, CollisionContext context) {
		return block.getVisualShape(this, level, pos, context);
	}

	public BlockState rotate(Rotation rotation) { return block.rotate(this, rotation); }

	public BlockState mirror(Mirror mirror) { return block.mirror(this, mirror); }

	public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
	}

	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
		return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
	}

	public List<ItemStack> getDrops(LootParams.Builder params) { return block.getDrops(this, params); }

	public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		block.onRemove(this, level, pos, newState, movedByPiston);
	}

	public String toString() {
		return block + (values.isEmpty() ? "" : values.entrySet().stream()
				.map(e -> e.getKey() + "=" + e.getKey().valueName(e.getValue())).collect(Collectors.joining(",", "[", "]")));
	}
}
