// Stand-in for Minecraft's LiquidBlock (plain host code).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;

public class LiquidBlock extends Block {
	public LiquidBlock(Properties properties) { super(properties); }

	/**
	 * Always water source here; Minecraft's uses the block's fluid and level.
	 */
	protected FluidState getFluidState(BlockState state) { return FluidState.WATER_SOURCE; }

	protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }

	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.empty();
	}
}
