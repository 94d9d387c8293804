// Host recording frame: stands in for the game's buffer sources and GPU; records what was drawn. Host code only.
package host.render;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.Entity;
import org.joml.*;

public class Frame implements MultiBufferSource {
	public record Vertex(float x, float y, float z, float u, float v, int light, float nx, float ny, float nz) {}

	public record ModelDraw(String model, RenderType type, Matrix4f pose, int light) {}

	public record EntityDraw(Entity entity, Matrix4f pose, int light) {}

	private static Frame current;

	public final List<ModelDraw> models = new ArrayList<>();
	public final List<EntityDraw> entities = new ArrayList<>();
	public final Set<Object> drawnBlockEntities = Collections.newSetFromMap(new IdentityHashMap<>());
	private final Map<RenderType, Buffer> buffers = new LinkedHashMap<>();

	public Frame() {
		current = this;
	}

	public static Frame current() { return current; }

	public Buffer getBuffer(RenderType type) {
		return buffers.computeIfAbsent(type, Buffer::new);
	}

	public List<Vertex> vertices(RenderType type) {
		Buffer buffer = buffers.get(type);
		return buffer == null ? List.of() : Collections.unmodifiableList(buffer.vertices);
	}

	public Set<RenderType> renderTypes() { return Collections.unmodifiableSet(buffers.keySet()); }

	public final class Buffer implements VertexConsumer {
		private final RenderType type;
		private final List<Vertex> vertices = new ArrayList<>();
		private float x, y, z, u, v, nx, ny, nz;
		private int light;

		Buffer(RenderType type) {
			this.type = type;
		}

		public RenderType type() { return type; }

		public Frame frame() { return Frame.this; }

		private Buffer update() {
			vertices.set(vertices.size() - 1, new Vertex(x, y, z, u, v, light, nx, ny, nz));
			return this;
		}

		public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
			Vector3f p = pose.pose().transformPosition(x, y, z, new Vector3f());
			this.x = p.x;
			this.y = p.y;
			this.z = p.z;
			u = v = nx = ny = nz = 0;
			light = 0;
			vertices.add(null);
			return update();
		}

		/**
		 * Colour is dropped here, unlike a real vertex buffer, which stores it; only position, uv,
		 * light and normal reach the recorded Vertex.
		 */
		public VertexConsumer setColor(int r, int g, int b, int a) { return this; }

		public VertexConsumer setUv(float u, float v) {
			this.u = u;
			this.v = v;
			return update();
		}

		/**
		 * The overlay is dropped here as well and is not kept on the recorded vertex.
		 */
		public VertexConsumer setOverlay(int overlay) { return this; }

		public VertexConsumer setLight(int light) {
			this.light = light;
			return update();
		}

		public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
			Vector3f n = pose.normal().transform(x, y, z, new Vector3f()).normalize();
			nx = n.x;
			ny = n.y;
			nz = n.z;
			return update();
		}
	}
}
