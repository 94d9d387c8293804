// Stand-in for Mojang's math Axis (plain host code).
package com.mojang.math;

import org.joml.Quaternionf;

/**
 * No XN, YN or ZN here, unlike Mojang's Axis.
 */
@FunctionalInterface
public interface Axis {
	Axis XP = rad -> new Quaternionf().rotationX(rad);
	Axis YP = rad -> new Quaternionf().rotationY(rad);
	Axis ZP = rad -> new Quaternionf().rotationZ(rad);

	Quaternionf rotation(float rad);

	default Quaternionf rotationDegrees(float deg) { return rotation((float) Math.toRadians(deg)); }
}
