// Stand-in for the game's BlockRenderDispatcher (plain host code).
package net.minecraft.client.renderer.block;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
	private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
	private final Map<BlockState, BakedModel> models = new HashMap<>();

	public ModelBlockRenderer getModelRenderer() { return modelRenderer; }

	public BakedModel getBlockModel(BlockState state) {
		return models.computeIfAbsent(state, BlockRenderDispatcher::load);
	}

	public void renderSingleBlock(BlockState state, PoseStack poses, MultiBufferSource buffers, int light, int overlay,
								  ModelData data, RenderType type) {
		// The data and type arguments are ignored and every block goes to the block atlas's
		// entity-cutout buffer, while the game renders with the given render type and model data.
		modelRenderer.renderModel(poses.last(), buffers.getBuffer(RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS)),
			state, getBlockModel(state), 1, 1, 1, light, overlay);
	}

	private static BakedModel load(BlockState state) {
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		if (id == null) return BakedModel.MISSING;
		String path = "assets/" + id.getNamespace() + "/blockstates/" + id.getPath() + ".json";
		JsonObject variants;
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
			if (in == null) return BakedModel.MISSING;
			variants = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class)
				.getAsJsonObject("variants");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Only "variants" files are read here, so a multipart blockstate gives MISSING, and of a
		// weighted list the first entry is always taken.
		if (variants == null) return BakedModel.MISSING;
		Map<String, String> values = new HashMap<>();
		state.getValues().forEach((p, v) -> values.put(p.getName(), valueName(p, v)));
		for (Map.Entry<String, JsonElement> variant : variants.entrySet()) {
			if (matches(variant.getKey(), values)) {
				JsonElement e = variant.getValue();
				JsonObject o = (e.isJsonArray() ? e.getAsJsonArray().get(0) : e).getAsJsonObject();
				return new BakedModel(o.get("model").getAsString(), o.has("y") ? o.get("y").getAsInt() : 0);
			}
		}
		return BakedModel.MISSING;
	}

	private static boolean matches(String key, Map<String, String> values) {
		if (key.isEmpty()) return true;
		for (String pair : key.split(",")) {
			String[] kv = pair.split("=", 2);
			if (kv.length != 2 || !kv[1].equals(values.get(kv[0]))) return false;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
		return property.getName((T) value);
	}
}
