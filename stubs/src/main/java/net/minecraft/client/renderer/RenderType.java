// Stand-in for the game's RenderType (plain host code).
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

/**
 * Only a name and a texture are kept; the game's RenderType also carries the vertex format, shader
 * and render state.
 */
public final class RenderType {
	private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
	private final String name;
	private final ResourceLocation texture;

	private RenderType(String name, ResourceLocation texture) {
		this.name = name;
		this.texture = texture;
	}

	private static RenderType of(String kind, ResourceLocation texture) {
		String name = kind + "(" + texture + ")";
		return TYPES.computeIfAbsent(name, n -> new RenderType(n, texture));
	}

	public static RenderType entityCutout(ResourceLocation texture) { return of("entity_cutout", texture); }

	public static RenderType entityCutoutNoCull(ResourceLocation texture) { return of("entity_cutout_no_cull", texture); }

	public String name() { return name; }

	public ResourceLocation texture() { return texture; }

	public String toString() { return name; }
}
