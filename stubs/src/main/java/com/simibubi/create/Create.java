// Stand-in for the Create mod's entry point (plain host code).
package com.simibubi.create;

import com.simibubi.create.content.contraptions.render.ContraptionEntityRenderer;
import com.simibubi.create.content.equipment.wrench.WrenchItem;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class Create {
	private Create() {
	}

	/**
	 * Registers only the wrench, the carriage entity and its renderer; the real mod registers far
	 * more.
	 */
	public static void init() {
		BuiltInRegistries.ITEM.register(id("wrench"), new WrenchItem(new Item.Properties()));
		EntityType<CarriageContraptionEntity> carriage = BuiltInRegistries.ENTITY_TYPE.register(
				id("carriage_contraption"), new EntityType<>(CarriageContraptionEntity::new));
		EntityRenderers.register(carriage, ContraptionEntityRenderer::new);
	}

	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("create", path);
	}
}
