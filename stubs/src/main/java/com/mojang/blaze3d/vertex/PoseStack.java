// Stand-in for Mojang's PoseStack (plain host code).
package com.mojang.blaze3d.vertex;

import java.util.*;

import org.joml.*;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() { poses.push(new Pose(new Matrix4f(), new Matrix3f())); }
	public void pushPose() { poses.push(last().copy()); }
	public void popPose() { poses.pop(); }
	public Pose last() { return poses.peek(); }
	public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
	public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

	/**
	 * Mojang's PoseStack leaves normals unscaled for positive uniform scales; this stub always
	 * scales them by reciprocals.
	 */
	public void scale(float x, float y, float z) {
		Pose p = last();
		p.pose.scale(x, y, z);
		// Inverse transpose of a diagonal scale; renderers normalise the result.
		p.normal.scale(1 / x, 1 / y, 1 / z);
	}

	public void mulPose(Quaternionf q) {
		Pose p = last();
		p.pose.rotate(q);
		p.normal.rotate(q);
	}

	public record Pose(Matrix4f pose, Matrix3f normal) {
		public Pose copy() { return new Pose(new Matrix4f(pose), new Matrix3f(normal)); }
	}
}
