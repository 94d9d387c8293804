// Stand-in for Minecraft's Util (plain host code).
package net.minecraft;

import java.util.function.LongSupplier;

public final class Util {
	public static LongSupplier timeSource = System::nanoTime;

	public static long getMillis() { return timeSource.getAsLong() / 1_000_000L; }
}
