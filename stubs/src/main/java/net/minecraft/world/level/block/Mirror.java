// Stand-in for Minecraft's Mirror (plain host code).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
	NONE("none", null), LEFT_RIGHT("left_right", Direction.Axis.Z), FRONT_BACK("front_back", Direction.Axis.X);

	private final String name;
	private final Direction.Axis flipped;

	Mirror(String name, Direction.Axis flipped) {
		this.name = name;
		this.flipped = flipped;
	}

	public String getSerializedName() { return name; }

	public Direction mirror(Direction direction) { return direction.getAxis() == flipped ? direction.getOpposite() : direction; }

	public Rotation getRotation(Direction direction) {
		return mirror(direction) == direction ? Rotation.NONE : Rotation.CLOCKWISE_180;
	}
}
