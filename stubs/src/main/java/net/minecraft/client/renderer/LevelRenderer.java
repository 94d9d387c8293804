// Stand-in for the game's LevelRenderer (plain host code).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelRenderer {
	public static int getLightColor(Level level, BlockPos pos) {
		return LightTexture.pack(level.getLightEmission(pos), 15);
	}
}
