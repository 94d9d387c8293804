// Stand-in for Minecraft's light block (plain host code).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;

public class LightBlock extends Block {
	public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);
	public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");

	public LightBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(LEVEL, 15).setValue(WATERLOGGED, false));
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LEVEL, WATERLOGGED); }

	protected FluidState getFluidState(BlockState state) {
		return state.getValue(WATERLOGGED) ? FluidState.WATER_SOURCE : FluidState.EMPTY;
	}

	protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }

	/**
	 * Always empty here, whereas Minecraft gives a full-block shape when the player is holding a
	 * light item.
	 */
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.empty();
	}
}
