// Stand-in for Minecraft's Packet (plain host code).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
