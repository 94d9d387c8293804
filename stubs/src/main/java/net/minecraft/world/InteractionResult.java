// Stand-in for Minecraft's InteractionResult (plain host code).
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS, CONSUME, PASS, FAIL;

	public static InteractionResult sidedSuccess(boolean isClientSide) { return isClientSide ? SUCCESS : CONSUME; }
	public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
}
