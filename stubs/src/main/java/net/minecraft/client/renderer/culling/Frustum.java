// Stand-in for the game's Frustum (plain host code): the region the camera sees, tested with JOML.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import org.joml.*;

public class Frustum {
	private final FrustumIntersection intersection;

	public Frustum(Matrix4f modelView, Matrix4f projection) {
		intersection = new FrustumIntersection(new Matrix4f(projection).mul(modelView));
	}

	public boolean isVisible(AABB box) {
		return intersection.testAab((float) box.minX, (float) box.minY, (float) box.minZ,
				(float) box.maxX, (float) box.maxY, (float) box.maxZ);
	}
}
