// Stand-in for Minecraft's TooltipFlag (plain host code).
package net.minecraft.world.item;

public interface TooltipFlag {
	TooltipFlag NORMAL = new TooltipFlag() { };
}
