// Stand-in for Minecraft's SoundEvents (plain host code).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent STONE_PLACE = place("stone");
	public static final SoundEvent METAL_PLACE = place("metal");
	public static final SoundEvent WOOD_PLACE = place("wood");

	private static SoundEvent place(String material) {
		// Not registered, unlike Minecraft's sound events.
		return new SoundEvent(ResourceLocation.withDefaultNamespace("block." + material + ".place"));
	}
}
