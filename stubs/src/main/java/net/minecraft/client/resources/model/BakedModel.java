// Stand-in for the game's BakedModel (plain host code).
package net.minecraft.client.resources.model;

public record BakedModel(String name, int y) {
	public static final BakedModel MISSING = new BakedModel("minecraft:missing", 0);
}
