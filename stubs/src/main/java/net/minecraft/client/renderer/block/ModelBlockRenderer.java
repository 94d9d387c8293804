// Stand-in for the game's ModelBlockRenderer (plain host code).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;
import host.render.Frame;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

public class ModelBlockRenderer {
	public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
							float r, float g, float b, int light, int overlay) {
		if (consumer instanceof Frame.Buffer buffer) {
			// No quads are emitted and colour, state and overlay are ignored; only a Frame.Buffer
			// gets a record.
			buffer.frame().models.add(new Frame.ModelDraw(model.name(), buffer.type(), new Matrix4f(pose.pose()), light));
		}
	}
}
