// Stand-in for Minecraft's Item (plain host code).
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
	static final Map<Block, Item> BY_BLOCK = new HashMap<>();

	private @Nullable String descriptionId;

	/**
	 * The properties are ignored here, whereas Minecraft reads settings such as maximum stack size
	 * from them.
	 */
	public Item(Properties properties) {
	}

	public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

	public Item asItem() { return this; }

	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
	}

	public String getDescriptionId() {
		if (descriptionId == null) {
			ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
			descriptionId = "item." + id.getNamespace() + "." + id.getPath();
		}
		return descriptionId;
	}

	public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

	public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

	public static class Properties {
	}

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() { };
	}
}
