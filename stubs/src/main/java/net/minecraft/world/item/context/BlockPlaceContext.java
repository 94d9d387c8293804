// Stand-in for Minecraft's BlockPlaceContext (plain host code).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.Nullable;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos placePos;

	public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		this(player.level(), player, hand, stack, hit);
	}

	public BlockPlaceContext(UseOnContext context) {
		this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.hitResult);
	}

	protected BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		super(level, player, hand, stack, hit);
		BlockPos clicked = hit.getBlockPos();
		// The held item is ignored here; Minecraft passes this context to canBeReplaced, so
		// replaceability can depend on the item.
		placePos = level.getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(hit.getDirection());
	}

	public BlockPos getClickedPos() { return placePos; }

	public boolean canPlace() { return getLevel().getBlockState(placePos).canBeReplaced(); }
}
