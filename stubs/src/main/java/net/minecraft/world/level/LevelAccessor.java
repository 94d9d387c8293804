// Stand-in for Minecraft's LevelAccessor (plain host code).
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
	boolean isClientSide();
}
