// Stand-in for Minecraft's LocalPlayer (plain host code).
package net.minecraft.client.player;

import java.util.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class LocalPlayer extends Player {
	public final ServerPlayer twin;
	public final List<Component> messages = new ArrayList<>();
	public @Nullable Component actionBar;
	public @Nullable InteractionHand swungHand;

	/**
	 * Unlike Minecraft, each local player is paired with a server twin and keeps messages in
	 * fields.
	 */
	public LocalPlayer(ClientLevel level, ServerPlayer twin) {
		super(level, twin);
		this.twin = twin;
		twin.client = this;
	}
}
