// Stand-in for Minecraft's ItemLike (plain host code).
package net.minecraft.world.item;

public interface ItemLike {
	Item asItem();
}
