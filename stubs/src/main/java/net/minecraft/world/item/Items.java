// Stand-in for Minecraft's Items (plain host code).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
	public static final Item OAK_PLANKS = register("oak_planks", new BlockItem(Blocks.OAK_PLANKS, new Item.Properties()));
	public static final Item STICK = register("stick", new Item(new Item.Properties()));

	private Items() {
	}

	private static Item register(String path, Item item) {
		return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), item);
	}
}
