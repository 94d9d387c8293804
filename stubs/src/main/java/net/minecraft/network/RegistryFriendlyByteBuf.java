// Stand-in for Minecraft's RegistryFriendlyByteBuf (plain host code).
// A growable netty heap buffer that also carries the registries.
package net.minecraft.network;

import io.netty.buffer.*;
import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
	private final RegistryAccess registryAccess;

	public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
		super(UnpooledByteBufAllocator.DEFAULT, source.readableBytes(), Integer.MAX_VALUE);
		writeBytes(source, source.readerIndex(), source.readableBytes());
		this.registryAccess = registryAccess;
	}

	public static RegistryFriendlyByteBuf create() {
		return new RegistryFriendlyByteBuf(Unpooled.EMPTY_BUFFER, RegistryAccess.BUILTIN);
	}

	public RegistryAccess registryAccess() { return registryAccess; }
}
