// Stand-in for Minecraft's SoundType (plain host code).
package net.minecraft.world.level.block;

import net.minecraft.sounds.*;

/**
 * Holds only a place sound, unlike Minecraft's fuller SoundType.
 */
public class SoundType {
	public static final SoundType STONE = new SoundType(SoundEvents.STONE_PLACE);
	public static final SoundType METAL = new SoundType(SoundEvents.METAL_PLACE);
	public static final SoundType WOOD = new SoundType(SoundEvents.WOOD_PLACE);

	private final SoundEvent placeSound;

	private SoundType(SoundEvent placeSound) { this.placeSound = placeSound; }

	public SoundEvent getPlaceSound() { return placeSound; }
}
