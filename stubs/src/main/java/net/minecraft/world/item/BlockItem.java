// Stand-in for Minecraft's BlockItem (plain host code).
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block getBlock() { return block; }

	public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

	public InteractionResult place(BlockPlaceContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		BlockState state = context.canPlace() && level.isInWorldBounds(pos) ? block.getStateForPlacement(context) : null;
		if (state == null || !level.setBlock(pos, state, Block.UPDATE_ALL)) {
			return InteractionResult.FAIL;
		}
		ItemStack stack = context.getItemInHand();
		CustomData data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
		BlockEntity blockEntity = level.getBlockEntity(pos);
		if (data != null && blockEntity != null) {
			blockEntity.loadWithComponents(data.copyTag(), level.registryAccess());
			blockEntity.setChanged();
			level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
		}
		Player player = context.getPlayer();
		// Volume and pitch are fixed here, whereas Minecraft derives both from the placed block's
		// sound type.
		level.playSound(player, pos, state.getSoundType().getPlaceSound(), SoundSource.BLOCKS, 1.0F, 0.8F);
		if (player == null || !player.isCreative()) {
			stack.shrink(1);
		}
		return InteractionResult.sidedSuccess(level.isClientSide);
	}

	public String getDescriptionId() { return block.getDescriptionId(); }

	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		block.appendHoverText(stack, context, tooltip, flag);
	}
}
