// Stand-in for Minecraft's ClientGamePacketListener (plain host code).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
