// Stand-in for Create's wrench item (plain host code).
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

public class WrenchItem extends Item {
	public WrenchItem(Item.Properties properties) {
		super(properties);
	}

	/** For a player who may build, a wrenchable block takes the use: sneaking, its sneak action. */
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		BlockState state = context.getLevel().getBlockState(context.getClickedPos());
		if (player == null || !player.mayBuild() || !(state.getBlock() instanceof IWrenchable wrenchable))
			return super.useOn(context);
		return player.isShiftKeyDown() ? wrenchable.onSneakWrenched(state, context) : wrenchable.onWrenched(state, context);
	}
}
