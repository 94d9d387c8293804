/*
 * Routes a board's item use through the shared wrench handler first, so a wrench click by a player
 * who may build toggles the placement's glow, while any other item or player goes to the board's
 * ordinary use handling.
 */
package com.valmerex.boards.create;

import com.valmerex.boards.block.NumberBoardBlock;
import com.valmerex.boards.board.NumberBoardDefinition;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * {@link NumberBoardBlock} whose wrench click toggles glow; other item uses go to the board's own
 * handling.
 */
public class WrenchableNumberBoardBlock extends NumberBoardBlock implements GlowToggleWrenchable {

	public WrenchableNumberBoardBlock(NumberBoardDefinition definition, BlockBehaviour.Properties props) {
		super(definition, props);
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hit) {
		ItemInteractionResult result = GlowToggleWrenchable.useWrench(this, stack, state, player, hand, hit);
		// Null means the stack is not a wrench or the player may not build; a non-null result,
		// including the pass-to-default one from an unconsumed wrench, skips the super call.
		return result != null ? result : super.useItemOn(stack, state, level, pos, player, hand, hit);
	}
}
