// Stand-in for Minecraft's ServerLevel (plain host code).
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
	public int loadedRadius = 1024;
	public @Nullable ClientLevel client;
	private final MinecraftServer server;
	private final WorldBorder border = new WorldBorder();
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(false, dimension);
		this.server = server;
		server.addLevel(this);
	}

	public MinecraftServer getServer() { return server; }

	/**
	 * Counts positions within loadedRadius on x and z as loaded, in place of Minecraft's check of
	 * loaded chunks.
	 */
	public boolean isLoaded(BlockPos pos) {
		return isInWorldBounds(pos) && Math.abs(pos.getX()) <= loadedRadius && Math.abs(pos.getZ()) <= loadedRadius;
	}

	public WorldBorder getWorldBorder() { return border; }
	/**
	 * Checks only the world border, without Minecraft's spawn-protection check.
	 */
	public boolean mayInteract(Player player, BlockPos pos) { return border.isWithinBounds(pos); }
	public DimensionDataStorage getDataStorage() { return dataStorage; }

	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (!super.setBlock(pos, state, flags)) return false;
		mirror(pos);
		return true;
	}

	private void mirror(BlockPos pos) {
		if (client == null) return;
		client.setBlock(pos, getBlockState(pos), Block.UPDATE_ALL);
		BlockEntity be = getBlockEntity(pos), copy = client.getBlockEntity(pos);
		if (be != null && copy != null) copy.handleUpdateTag(be.getUpdateTag(registryAccess()), registryAccess());
	}

	/**
	 * Copies the update packet's tag straight into the client copy instead of sending it to
	 * players. It ignores both states and the flags.
	 */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
		BlockEntity be = getBlockEntity(pos), copy = client == null ? null : client.getBlockEntity(pos);
		if (be != null && copy != null && be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
			copy.handleUpdateTag(packet.getTag(), client.registryAccess());
		}
	}

	public boolean addFreshEntity(Entity entity) {
		if (!super.addFreshEntity(entity)) return false;
		Entity copy = client == null ? null : entity.getType().create(client);
		if (copy != null) {
			CompoundTag tag = new CompoundTag();
			entity.save(tag);
			copy.load(tag);
			client.addFreshEntity(copy);
		}
		return true;
	}

	public CompoundTag saveChunk() {
		ListTag blocks = new ListTag();
		states.forEach((pos, state) -> {
			CompoundTag entry = new CompoundTag();
			entry.putLong("Pos", pos.asLong());
			entry.put("State", NbtUtils.writeBlockState(state));
			blocks.add(entry);
		});
		ListTag entities = new ListTag();
		blockEntities.values().forEach(be -> entities.add(be.saveWithFullMetadata(registryAccess())));
		CompoundTag tag = new CompoundTag();
		tag.put("Blocks", blocks);
		tag.put("BlockEntities", entities);
		return tag;
	}

	public void loadChunk(CompoundTag tag) {
		List<BlockPos> loaded = new ArrayList<>();
		for (Tag t : tag.getList("Blocks", Tag.TAG_COMPOUND)) {
			CompoundTag entry = (CompoundTag) t;
			BlockPos pos = BlockPos.of(entry.getLong("Pos"));
			states.put(pos, NbtUtils.readBlockState(BuiltInRegistries.BLOCK, entry.getCompound("State")));
			loaded.add(pos);
		}
		for (Tag t : tag.getList("BlockEntities", Tag.TAG_COMPOUND)) {
			CompoundTag entry = (CompoundTag) t;
			BlockPos pos = new BlockPos(entry.getInt("x"), entry.getInt("y"), entry.getInt("z"));
			BlockEntity be = BlockEntity.loadStatic(pos, getBlockState(pos), entry, registryAccess());
			if (be != null) addBlockEntity(be);
		}
		loaded.forEach(this::mirror);
	}
}
