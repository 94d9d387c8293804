package com.valmerex.boards.create;

import com.valmerex.boards.block.PlacementBlockEntity;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.equipment.wrench.WrenchItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The server half of the shift + wrench shortcut: runs the block's sneak-wrench action on a
 * placement without needing the crosshair to be on the block. The client side is
 * {@link WrenchModelPicker}.
 */
final class ModelPickup {
	/** Extra distance allowed beyond the player's reach when checking the model. */
	private static final double SLACK = 1.0;

	private ModelPickup() {}

	static boolean pickUp(ServerPlayer player, BlockPos pos) {
		ServerLevel level = player.serverLevel();
		// Checking isLoaded first keeps a client-sent position from reaching block entity lookups
		// in unloaded chunks.
		if (!level.isLoaded(pos)
				|| !(level.getBlockEntity(pos) instanceof PlacementBlockEntity be))
			return false;
		BlockState state = level.getBlockState(pos);
		// The client sends only a position, so the server finds the wrench hand itself; null means
		// no wrench in either hand.
		InteractionHand hand = wrenchHand(player);
		if (!(state.getBlock() instanceof IWrenchable wrenchable)
				|| hand == null
				|| !player.isShiftKeyDown()
				|| !player.mayBuild()
				|| !level.mayInteract(player, pos))
			return false;
		// The position comes from the client, so check the model is actually within reach.
		if (!be.modelInReach(player, SLACK))
			return false;
		// The hit is built at the block centre on the up face, since the crosshair need not be on
		// the block.
		UseOnContext context = new UseOnContext(level, player, hand, player.getItemInHand(hand),
				new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
		return wrenchable.onSneakWrenched(state, context).consumesAction();
	}

	/**
	 * InteractionHand.values() lists the main hand first, so a wrench there wins over one in the
	 * off hand.
	 */
	private static InteractionHand wrenchHand(ServerPlayer player) {
		for (InteractionHand hand : InteractionHand.values())
			if (player.getItemInHand(hand).getItem() instanceof WrenchItem)
				return hand;
		return null;
	}
}
