// Stand-in for Minecraft's InteractionHand (plain host code).
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND, OFF_HAND
}
