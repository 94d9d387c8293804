package com.valmerex.boards.block;

import com.valmerex.boards.registry.ModRegistry;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Bloco de cópia: assume o modelo do bloco usado sobre ele.
 */
public class CopycatBlock extends PlacementBlock {

	public static final MapCodec<CopycatBlock> CODEC = simpleCodec(CopycatBlock::new);

	public CopycatBlock(Properties properties) {
		super(properties);
	}

	public static Properties defaultProperties() {
		return PlacementBlock.properties(Properties.of()
				.sound(SoundType.STONE)
			.strength(1.0F, 10.0F)
				.isRedstoneConductor((state, level, pos) -> false), 0);
	}

	@Override
	protected MapCodec<? extends Block> codec() {
		return CODEC;
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		// sem modelo próprio: quem desenha o material é o renderer do block entity
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	/** Se o estado pode servir de material — impede recursão e blocos sem modelo próprio. */
	private static boolean canCopy(BlockState state) {
		return !state.isAir()
			&& !(state.getBlock() instanceof CopycatBlock)
			&& state.getRenderShape() == RenderShape.MODEL
			&& !state.hasBlockEntity();
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hit) {
		// A non-block item or a missing block entity falls through to the normal block
		// interaction, so the click is not consumed.
		if (!(stack.getItem() instanceof BlockItem blockItem)
				|| !(level.getBlockEntity(pos) instanceof CopycatBlockEntity be)) {
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		}

		// getStateForPlacement dá o estado "real" que aquele item produziria
		// ali (não só Block.defaultBlockState) — Half de escada, Axis de tora,
		// etc. Se devolver null, cai no default.
		BlockState desired = blockItem.getBlock().getStateForPlacement(new BlockPlaceContext(player, hand, stack, hit));
		if (desired == null) {
			desired = blockItem.getBlock().defaultBlockState();
		}

		if (!canCopy(desired)) {
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		}

		// Only the server changes the material. The client still reports success so the hand
		// swings without waiting for the sync.
		if (!level.isClientSide) {
			BlockState previous = be.getMaterial();
			// Reapplying the same material does nothing: no sound, no item used and no refund.
			if (!previous.equals(desired)) {
				be.setMaterial(desired);
				level.playSound(null, pos, desired.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 1f, 0.8f);

				if (!player.isCreative()) {
					stack.shrink(1);
					// In survival the old material comes back as one item of its block, so a swap
					// costs exactly one item. An empty (air) copycat refunds nothing.
					if (!previous.isAir()) {
						player.getInventory().placeItemBackInInventory(new ItemStack(previous.getBlock()));
					}
				}
			}
		}
		return ItemInteractionResult.sidedSuccess(level.isClientSide);
	}

	@Override
	public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new CopycatBlockEntity(ModRegistry.COPYCAT_ENTITY.get(), pos, state);
	}
}
