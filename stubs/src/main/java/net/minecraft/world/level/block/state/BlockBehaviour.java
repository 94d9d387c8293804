// Stand-in for Minecraft's BlockBehaviour (plain host code).
package net.minecraft.world.level.block.state;

import com.google.gson.*;
import com.mojang.serialization.MapCodec;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) { this.properties = properties; }

	public Properties properties() { return properties; }

	protected abstract MapCodec<? extends Block> codec();

	protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

	protected FluidState getFluidState(BlockState state) { return FluidState.EMPTY; }

	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.block();
	}

	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return getShape(state, level, pos, context);
	}

	protected VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return getCollisionShape(state, level, pos, context);
	}

	/**
	 * Based only on occlusion here; Minecraft's asks for a non-full shape and no fluid.
	 */
	protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
		return !properties.canOcclude;
	}

	/**
	 * Minecraft's gives 15 only to solid-render blocks, and 1 to other blocks that stop skylight.
	 */
	protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
		return propagatesSkylightDown(state, level, pos) ? 0 : 15;
	}

	protected BlockState rotate(BlockState state, Rotation rotation) { return state; }

	protected BlockState mirror(BlockState state, Mirror mirror) { return state; }

	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hit) {
		return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
	}

	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
	}

	/**
	 * Reads the block's loot-table JSON from the classpath and yields one stack per item entry of
	 * every pool, ignoring params, rolls, weights, conditions and functions; Minecraft's runs the
	 * table through its loot system.
	 */
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		List<ItemStack> drops = new ArrayList<>();
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		InputStream in = id == null ? null : Thread.currentThread().getContextClassLoader()
				.getResourceAsStream("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
		if (in == null) {
			return drops;
		}
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			JsonObject table = new Gson().fromJson(reader, JsonObject.class);
			for (JsonElement pool : table.has("pools") ? table.getAsJsonArray("pools") : List.<JsonElement>of()) {
				for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
					JsonObject entry = element.getAsJsonObject();
					Item item = "minecraft:item".equals(entry.get("type").getAsString())
							? BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString())) : null;
					if (item != null) {
						drops.add(new ItemStack(item));
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return drops;
	}

	public static class Properties {
		SoundType soundType = SoundType.STONE;
		ToIntFunction<BlockState> lightEmission = state -> 0;
		boolean canOcclude = true, replaceable;
		float destroyTime, explosionResistance;
		/**
		 * Always true by default, unlike Minecraft's full-collision-shape test.
		 */
		StatePredicate isRedstoneConductor = (state, level, pos) -> true;

		public static Properties of() { return new Properties(); }

		public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }

		public Properties strength(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = explosionResistance;
			return this;
		}

		public Properties isRedstoneConductor(StatePredicate predicate) { isRedstoneConductor = predicate; return this; }

		public Properties noOcclusion() { canOcclude = false; return this; }

		public Properties lightLevel(ToIntFunction<BlockState> emission) { lightEmission = emission; return this; }

		public Properties replaceable() { replaceable = true; return this; }
	}

	@FunctionalInterface
	public interface StatePredicate {
		boolean test(BlockState state, BlockGetter level, BlockPos pos);
	}
}
