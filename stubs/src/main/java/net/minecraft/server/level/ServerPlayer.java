// Stand-in for Minecraft's ServerPlayer (plain host code).
package net.minecraft.server.level;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	public @Nullable LocalPlayer client;

	/**
	 * Takes only the level; Minecraft's constructor also needs the server, profile and client
	 * information.
	 */
	public ServerPlayer(ServerLevel level) { super(level, null); }
	public ServerLevel serverLevel() { return (ServerLevel) level(); }

	public boolean canInteractWithBlock(BlockPos pos, double distance) {
		double reach = blockInteractionRange() + distance;
		return new AABB(pos).distanceToSqr(getEyePosition()) < reach * reach;
	}
}
