/*
 * Base class for board blocks that have a block entity: it adds the GLOW and COLLISION properties,
 * takes the light level from GLOW, and keeps both values across item form. Placement reads them
 * from the item's block entity data, and drops write the block entity back into the dropped item.
 * Using the block with an empty hand sends the entity's text and settings to that player so the
 * editor screen opens. Replacing the block with a different block first calls the entity's
 * removeLight.
 */
package com.valmerex.boards.block;

import com.valmerex.boards.network.OpenBoardScreenPayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.network.PacketDistributor;

public abstract class PlacementBlock extends Block implements EntityBlock {

	public static final BooleanProperty GLOW = BooleanProperty.create("glow");
	public static final BooleanProperty COLLISION = BooleanProperty.create("collision");

	/**
	 * With GLOW true the level is 15; otherwise it is the idleLight passed to properties, 0 for
	 * the copycat and 1 for the number board.
	 */
	public static final int GLOW_LIGHT = 15;

	protected PlacementBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any()
			.setValue(GLOW, false)
			.setValue(COLLISION, true));
	}

	public static Properties properties(Properties base, int idleLight) {
		// noOcclusion stops the partial models from hiding neighbouring faces, and the light
		// function reads GLOW from each state.
		return base.noOcclusion().lightLevel(state -> state.getValue(GLOW) ? GLOW_LIGHT : idleLight);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Subclasses that add properties must call super, as NumberBoardBlock does, or GLOW and
		// COLLISION would be missing and the default state would fail.
		builder.add(GLOW, COLLISION);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		BlockState state = defaultBlockState();
		CustomData data = context.getItemInHand().get(DataComponents.BLOCK_ENTITY_DATA);
		if (data != null) {
			CompoundTag tag = data.copyTag();
			// A tag without "Glow" reads as false; with no item data at all, the defaults stay
			// glow off and collision on.
			state = state.setValue(GLOW, tag.getBoolean("Glow"))
				.setValue(COLLISION, PlacementBlockEntity.collisionOf(tag));
		}
		return state;
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		// removeLight runs only when the block itself is replaced, not when only its state
		// changes, such as toggling GLOW.
		if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof PlacementBlockEntity be) {
			be.removeLight();
		}
		super.onRemove(state, level, pos, newState, movedByPiston);
	}

	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// With COLLISION off, entities pass through the block, but the outline shape from getShape
		// stays.
		return state.getValue(COLLISION) ? state.getShape(level, pos, context) : Shapes.empty();
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		List<ItemStack> drops = super.getDrops(state, params);
		if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof PlacementBlockEntity be) {
			for (ItemStack stack : drops) {
				// Only stacks of this block's own item get the block entity data, so any other
				// drop is left unchanged.
				if (stack.is(asItem())) {
					// preserva texto/settings no item, pro jogador não perder o
					// que configurou ao reposicionar a placa
					be.saveToItem(stack, params.getLevel().registryAccess());
				}
			}
		}
		return drops;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		// The packet is sent only from the server and only to the player who clicked; sidedSuccess
		// returns success on the client and consume on the server.
		if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
				&& level.getBlockEntity(pos) instanceof PlacementBlockEntity be) {
			PacketDistributor.sendToPlayer(serverPlayer, new OpenBoardScreenPayload(pos, be.editorText(), be.getPlacement(), be.isGlowing(), be.hasCollision()));
		}
		return InteractionResult.sidedSuccess(level.isClientSide);
	}
}
