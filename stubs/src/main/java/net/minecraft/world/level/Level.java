// Stand-in for Minecraft's Level (plain host code).
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD =
			ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
	static final int MOVED_BY_PISTON = 64;

	public final boolean isClientSide;
	public final List<PlayedSound> sounds = new ArrayList<>();
	protected final Map<BlockPos, BlockState> states = new HashMap<>();
	protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final Map<UUID, Entity> entities = new LinkedHashMap<>();
	private final ResourceKey<Level> dimension;

	protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
		this.isClientSide = isClientSide;
		this.dimension = dimension;
	}

	public record PlayedSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source,
			float volume, float pitch) { }

	public boolean isClientSide() { return isClientSide; }
	public ResourceKey<Level> dimension() { return dimension; }
	public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }

	/**
	 * Height limits are fixed at -64 to 319 for every dimension, where Minecraft takes them from
	 * the dimension type.
	 */
	public boolean isInWorldBounds(BlockPos pos) {
		return pos.getY() >= -64 && pos.getY() < 320
				&& Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000;
	}

	public BlockState getBlockState(BlockPos pos) {
		BlockState state = states.get(pos);
		return state != null ? state : Blocks.AIR.defaultBlockState();
	}

	public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
	public Collection<BlockEntity> blockEntities() { return blockEntities.values(); }
	public int getLightEmission(BlockPos pos) { return getBlockState(pos).getLightEmission(); }

	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getBlockState(pos);
		if (old == state) return false;
		if (state.isAir()) {
			states.remove(pos);
		} else {
			states.put(pos, state);
		}
		old.onRemove(this, pos, state, (flags & MOVED_BY_PISTON) != 0);
		BlockEntity be = blockEntities.get(pos);
		if (be != null && !state.is(old.getBlock())) {
			blockEntities.remove(pos);
			be.setRemoved();
			be = null;
		}
		if (state.getBlock() instanceof EntityBlock entityBlock) {
			if (be != null) {
				be.setBlockState(state);
			} else if ((be = entityBlock.newBlockEntity(pos, state)) != null) {
				addBlockEntity(be);
			}
		}
		return true;
	}

	protected void addBlockEntity(BlockEntity be) {
		BlockEntity old = blockEntities.put(be.getBlockPos(), be);
		if (old != null && old != be) old.setRemoved();
		be.setLevel(this);
		be.onLoad();
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

	public boolean removeBlock(BlockPos pos, boolean moved) {
		return setBlock(pos, getBlockState(pos).getFluidState().createLegacyBlock(),
				Block.UPDATE_ALL | (moved ? MOVED_BY_PISTON : 0));
	}

	public boolean destroyBlock(BlockPos pos, boolean dropItems) {
		BlockState state = getBlockState(pos);
		if (state.isAir()) return false;
		if (dropItems && this instanceof ServerLevel server) {
			for (ItemStack stack : Block.getDrops(state, server, pos, getBlockEntity(pos))) {
				addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
			}
		}
		return setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
	}

	/**
	 * Does nothing here, unlike Minecraft, where the server level sends the change to clients
	 * tracking that position.
	 */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }

	/**
	 * Only recorded in the sounds list, unlike Minecraft, which plays the sound or sends it to
	 * nearby players.
	 */
	public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source,
			float volume, float pitch) {
		sounds.add(new PlayedSound(player, pos, sound, source, volume, pitch));
	}

	public boolean addFreshEntity(Entity entity) {
		if (getEntity(entity.getUUID()) != null) return false;
		entities.put(entity.getUUID(), entity);
		return true;
	}

	public @Nullable Entity getEntity(UUID uuid) {
		Entity entity = entities.get(uuid);
		return entity == null || entity.isRemoved() ? null : entity;
	}

	public List<Entity> entities() { return entities.values().stream().filter(e -> !e.isRemoved()).toList(); }

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		return entities().stream().filter(type::isInstance).map(type::cast)
				.filter(e -> e.getBoundingBox().intersects(area) && filter.test(e)).toList();
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
		return getEntitiesOfClass(type, area, e -> true);
	}
}
