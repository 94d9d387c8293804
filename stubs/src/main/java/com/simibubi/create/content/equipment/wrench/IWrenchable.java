// Stand-in for Create's IWrenchable (plain host code).
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public interface IWrenchable {
	InteractionResult onWrenched(BlockState state, UseOnContext context);

	default InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		Player player = context.getPlayer();
		if (level instanceof ServerLevel server) {
			if (player != null && !player.mayBuild())
				return InteractionResult.PASS;
			// Drops go to the player even in creative; Create's version skips them for creative
			// players.
			if (player != null)
				for (ItemStack drop : Block.getDrops(state, server, pos, level.getBlockEntity(pos)))
					player.getInventory().placeItemBackInInventory(drop);
			level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			playSound(level, pos, "wrench_remove");
		}
		return InteractionResult.sidedSuccess(level.isClientSide);
	}

	static void playRotateSound(Level level, BlockPos pos) {
		playSound(level, pos, "wrench_rotate");
	}

	private static void playSound(Level level, BlockPos pos, String name) {
		SoundEvent sound = new SoundEvent(ResourceLocation.fromNamespaceAndPath("create", name));
		level.playSound(null, pos, sound, SoundSource.BLOCKS, 1, 1);
	}
}
