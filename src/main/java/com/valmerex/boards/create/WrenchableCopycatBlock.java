package com.valmerex.boards.create;

import com.valmerex.boards.block.CopycatBlock;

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
 * {@link CopycatBlock} whose wrench click toggles glow; other item uses go to the copycat's own
 * handling.
 */
public class WrenchableCopycatBlock extends CopycatBlock implements GlowToggleWrenchable {

	public WrenchableCopycatBlock(BlockBehaviour.Properties props) {
		super(props);
	}

	/** The wrench check runs first, so a wrench is never taken as a material. */
	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hit) {
		ItemInteractionResult result = GlowToggleWrenchable.useWrench(this, stack, state, player, hand, hit);
		// Null means no wrench or no build permission; other items keep the copycat's behaviour.
		return result != null ? result : super.useItemOn(stack, state, level, pos, player, hand, hit);
	}
}
