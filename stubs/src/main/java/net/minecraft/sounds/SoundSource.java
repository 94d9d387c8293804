// Stand-in for Minecraft's SoundSource (plain host code).
package net.minecraft.sounds;

public enum SoundSource {
	BLOCKS
}
