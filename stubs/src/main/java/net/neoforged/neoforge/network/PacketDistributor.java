// Stand-in for NeoForge's PacketDistributor (plain host code).
package net.neoforged.neoforge.network;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Flow;

public final class PacketDistributor {
	private PacketDistributor() {
	}

	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
		deliver(Flow.SERVERBOUND, Minecraft.getInstance().player.twin, payload, more);
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
		deliver(Flow.CLIENTBOUND, player.client, payload, more);
	}

	/**
	 * Unlike NeoForge, nothing is sent: each payload is encoded, decoded in place and passed at
	 * once to its handler on this thread; unregistered ids, wrong direction or unread bytes throw.
	 */
	@SuppressWarnings("unchecked")
	private static void deliver(Flow flow, Player receiver, CustomPacketPayload first, CustomPacketPayload[] more) {
		List<CustomPacketPayload> all = new ArrayList<>(List.of(more));
		all.addFirst(first);
		for (CustomPacketPayload payload : all) {
			PayloadRegistrar.Entry entry = PayloadRegistrar.PAYLOADS.get(payload.type().id());
			if (entry == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
			if (entry.flow() != flow) {
				throw new IllegalStateException("Payload " + entry.id() + " is " + entry.flow() + ", not " + flow);
			}
			var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) entry.codec();
			RegistryFriendlyByteBuf buf = RegistryFriendlyByteBuf.create();
			codec.encode(buf, payload);
			CustomPacketPayload received = codec.decode(buf);
			if (buf.isReadable()) throw new IllegalStateException("Payload " + entry.id() + " left bytes unread");
			((IPayloadHandler<CustomPacketPayload>) entry.handler()).handle(received, () -> receiver);
		}
	}
}
