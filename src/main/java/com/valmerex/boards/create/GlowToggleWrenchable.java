package com.valmerex.boards.create;

import com.valmerex.boards.block.PlacementBlockEntity;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.equipment.wrench.WrenchItem;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * {@link IWrenchable} with one override: wrenching toggles a placement's glow instead of rotating
 * the block.
 */
public interface GlowToggleWrenchable extends IWrenchable {

	/** Returns null unless a player who may build clicks with a wrench, so the caller falls back to its own handling. */
	@Nullable
	static ItemInteractionResult useWrench(GlowToggleWrenchable block, ItemStack stack, BlockState state,
			Player player, InteractionHand hand, BlockHitResult hit) {
		// Any other item, or a player who may not build, gets null so the block's ordinary item
		// handling runs.
		if (!(stack.getItem() instanceof WrenchItem) || !player.mayBuild())
			return null;
		InteractionResult result = block.onWrenched(state, new UseOnContext(player.level(), player, hand, stack, hit));
		// If onWrenched passes because no placement is here, the click goes on to default block
		// interaction instead of being consumed.
		return result.consumesAction()
				? ItemInteractionResult.sidedSuccess(player.level().isClientSide)
				: ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
	}

	/** Toggles glow on the placement here and tells the player the new state. */
	@Override
	default InteractionResult onWrenched(BlockState state, UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		if (!(level.getBlockEntity(pos) instanceof PlacementBlockEntity be))
			return InteractionResult.PASS;
		// Only the server flips the flag, plays the sound and sends the message; the client just
		// reports success, so the toggle happens once.
		if (!level.isClientSide) {
			boolean glow = !be.isGlowing();
			be.setGlowing(glow);
			IWrenchable.playRotateSound(level, pos);
			// The context may carry no player; the glow still toggles, just without a message.
			if (context.getPlayer() != null)
				context.getPlayer().displayClientMessage(Component.translatable(
						glow ? "message.valmerex_boards.glow_on" : "message.valmerex_boards.glow_off"), true);
		}
		// sidedSuccess gives SUCCESS on the client and CONSUME on the server.
		return InteractionResult.sidedSuccess(level.isClientSide);
	}
}
