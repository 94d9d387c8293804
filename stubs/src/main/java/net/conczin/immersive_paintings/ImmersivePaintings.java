// Stand-in for the Immersive Paintings mod's entry point (plain host code).
// (plain host code, not the mod's).
package net.conczin.immersive_paintings;

import com.mojang.blaze3d.vertex.PoseStack;
import host.render.Frame;
import net.conczin.immersive_paintings.entity.ImmersivePaintingEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import org.joml.Matrix4f;

public final class ImmersivePaintings {
	private ImmersivePaintings() {
	}

	public static void init() {
		for (String name : new String[] {"painting", "glow_painting", "graffiti", "glow_graffiti"}) {
			ResourceLocation id = ResourceLocation.fromNamespaceAndPath("immersive_paintings", name);
			EntityRenderers.register(BuiltInRegistries.ENTITY_TYPE.register(id,
					new EntityType<>(ImmersivePaintingEntity::new)), Renderer::new);
		}
	}

	static final class Renderer extends EntityRenderer<ImmersivePaintingEntity> {
		Renderer(EntityRendererProvider.Context context) {
			super(context);
		}

		public void render(ImmersivePaintingEntity entity, float yaw, float partialTick, PoseStack poses,
				MultiBufferSource buffers, int packedLight) {
			// Unlike the mod's renderer, this one draws nothing; it records the entity, a copy of
			// the pose matrix and the light in the current frame.
			Frame.current().entities.add(new Frame.EntityDraw(entity, new Matrix4f(poses.last().pose()), packedLight));
		}
	}
}
