// Stand-in for Minecraft's ClientLevel (plain host code).
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public final ServerLevel server;

	/**
	 * Unlike Minecraft, each client level is bound to a server level, which gets a link back.
	 */
	public ClientLevel(ServerLevel server) {
		super(true, server.dimension());
		this.server = server;
		server.client = this;
	}
}
