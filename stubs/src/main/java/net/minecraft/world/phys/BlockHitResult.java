// Stand-in for Minecraft's BlockHitResult (plain host code).
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
	private final Direction direction;
	private final BlockPos blockPos;
	private final boolean inside;
	private final boolean miss;

	public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
		this(location, direction, blockPos, inside, false);
	}

	private BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside, boolean miss) {
		super(location);
		this.direction = direction;
		this.blockPos = blockPos;
		this.inside = inside;
		this.miss = miss;
	}

	public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos blockPos) {
		return new BlockHitResult(location, direction, blockPos, false, true);
	}

	public BlockPos getBlockPos() { return blockPos; }
	public Direction getDirection() { return direction; }
	public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
