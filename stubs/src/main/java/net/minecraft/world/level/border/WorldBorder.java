// Stand-in for Minecraft's WorldBorder (plain host code).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	private double centerX, centerZ, size = 5.9999968E7;

	public boolean isWithinBounds(BlockPos pos) {
		double h = size / 2;
		return pos.getX() + 1 > centerX - h && pos.getX() < centerX + h
				&& pos.getZ() + 1 > centerZ - h && pos.getZ() < centerZ + h;
	}

	public void setSize(double size) { this.size = size; }

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}
}
