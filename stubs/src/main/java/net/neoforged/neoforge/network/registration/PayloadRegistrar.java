// Stand-in for NeoForge's PayloadRegistrar (plain host code).
package net.neoforged.neoforge.network.registration;

import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	public enum Flow { CLIENTBOUND, SERVERBOUND }

	public record Entry(ResourceLocation id, Flow flow, String version, String modId,
			StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler) {
	}

	public static final Map<ResourceLocation, Entry> PAYLOADS = new LinkedHashMap<>();

	private final String modId;
	private String version = "1";

	public PayloadRegistrar(String modId) {
		this.modId = modId;
	}

	/**
	 * Changes this registrar in place, unlike NeoForge, which returns a copy with the new version,
	 * so later calls on this instance see it.
	 */
	public PayloadRegistrar versioned(String version) {
		this.version = version;
		return this;
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, Flow.CLIENTBOUND, codec, handler);
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, Flow.SERVERBOUND, codec, handler);
	}

	private PayloadRegistrar add(CustomPacketPayload.Type<?> type, Flow flow,
			StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler) {
		if (PAYLOADS.putIfAbsent(type.id(), new Entry(type.id(), flow, version, modId, codec, handler)) != null) {
			throw new IllegalStateException("Payload registered twice: " + type.id());
		}
		return this;
	}
}
