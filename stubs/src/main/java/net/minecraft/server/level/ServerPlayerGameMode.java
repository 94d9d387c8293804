// Stand-in for Minecraft's ServerPlayerGameMode (plain host code).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
	private final ServerPlayer player;

	public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
			BlockHitResult hit) {
		BlockState state = level.getBlockState(hit.getBlockPos());
		boolean bypass = player.isSecondaryUseActive()
				&& (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
		if (!bypass) {
			ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hit);
			if (result.consumesAction()) return result.result();
			if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
				InteractionResult plain = state.useWithoutItem(level, player, hit);
				if (plain.consumesAction()) return plain;
			}
		}
		// Skips Minecraft's item cooldown check and creative count restore.
		return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(level, player, hand, stack, hit));
	}

	/**
	 * Only breaks the block, dropping items outside creative, without Minecraft's tool and harvest
	 * steps.
	 */
	public boolean destroyBlock(BlockPos pos) { return player.level().destroyBlock(pos, !player.isCreative()); }
}
