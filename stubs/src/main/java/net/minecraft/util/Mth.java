// Stand-in for Minecraft's Mth (plain host code).
package net.minecraft.util;

public final class Mth {
	public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
	public static final float RAD_TO_DEG = (float) (180.0 / Math.PI);

	public static int floor(double value) { return (int) Math.floor(value); }
}
