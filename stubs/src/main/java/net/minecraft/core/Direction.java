// Stand-in for Minecraft's Direction (plain host code).
// Yaw convention: 0 looks SOUTH (+Z), 90 WEST (-X), 180 NORTH (-Z), 270 EAST (+X).
package net.minecraft.core;

import java.util.*;

import org.jetbrains.annotations.Nullable;

import net.minecraft.util.Mth;

public enum Direction {
	DOWN(1, -1, 0, -1, 0), UP(0, -1, 0, 1, 0), NORTH(3, 2, 0, 0, -1),
	SOUTH(2, 0, 0, 0, 1), WEST(5, 1, -1, 0, 0), EAST(4, 3, 1, 0, 0);

	private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
	private final int opposite, data2d;
	private final Vec3i normal;

	Direction(int opposite, int data2d, int x, int y, int z) {
		this.opposite = opposite;
		this.data2d = data2d;
		this.normal = new Vec3i(x, y, z);
	}

	public int get3DDataValue() { return ordinal(); }
	public int get2DDataValue() { return data2d; }
	public static Direction from3DDataValue(int value) { return values()[Math.abs(value % 6)]; }
	public static Direction from2DDataValue(int value) { return BY_2D[Math.abs(value % 4)]; }
	public static Direction fromYRot(double yaw) { return from2DDataValue(Mth.floor(yaw / 90.0 + 0.5) & 3); }
	public Direction getOpposite() { return values()[opposite]; }

	public Direction getClockWise() {
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
		};
	}

	public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
	public Axis getAxis() { return getStepX() != 0 ? Axis.X : getStepY() != 0 ? Axis.Y : Axis.Z; }
	public Vec3i getNormal() { return normal; }
	public int getStepX() { return normal.getX(); }
	public int getStepY() { return normal.getY(); }
	public int getStepZ() { return normal.getZ(); }
	public String getName() { return name().toLowerCase(); }

	public static @Nullable Direction byName(String name) {
		for (Direction d : values()) {
			if (d.getName().equals(name)) {
				return d;
			}
		}
		return null;
	}

	public static Direction getNearest(double x, double y, double z) {
		Direction best = NORTH;
		double max = 0;
		for (Direction d : values()) {
			double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
			if (dot > max) {
				max = dot;
				best = d;
			}
		}
		return best;
	}

	public enum Axis {
		X, Y, Z;

		public boolean isHorizontal() { return this != Y; }
		public boolean isVertical() { return this == Y; }
		public String getName() { return name().toLowerCase(); }
	}

	public enum Plane implements Iterable<Direction> {
		/**
		 * Only HORIZONTAL is defined; the game's Plane also has VERTICAL.
		 */
		HORIZONTAL;

		public Iterator<Direction> iterator() { return List.of(NORTH, EAST, SOUTH, WEST).iterator(); }
	}
}
