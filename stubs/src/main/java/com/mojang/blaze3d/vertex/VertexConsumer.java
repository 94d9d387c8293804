// Stand-in for Mojang's VertexConsumer (plain host code).
package com.mojang.blaze3d.vertex;

/**
 * Six abstract methods only; Mojang's interface has more, with some of these as defaults.
 */
public interface VertexConsumer {
	VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

	VertexConsumer setColor(int r, int g, int b, int a);

	VertexConsumer setUv(float u, float v);

	VertexConsumer setOverlay(int overlay);

	VertexConsumer setLight(int light);

	VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
}
