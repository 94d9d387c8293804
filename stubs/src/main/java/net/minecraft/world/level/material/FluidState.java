// Stand-in for Minecraft's FluidState (plain host code).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only empty or water source, unlike Minecraft's per-fluid, per-level states.
 */
public final class FluidState {
	public static final FluidState EMPTY = new FluidState(false);
	public static final FluidState WATER_SOURCE = new FluidState(true);

	private final boolean water;

	private FluidState(boolean water) { this.water = water; }

	public boolean isEmpty() { return !water; }

	public boolean isSource() { return water; }

	public BlockState createLegacyBlock() { return (water ? Blocks.WATER : Blocks.AIR).defaultBlockState(); }
}
