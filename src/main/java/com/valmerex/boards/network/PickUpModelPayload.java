package com.valmerex.boards.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client -> server: asks the server to pick up a model block.
 *
 * @param pos the model block the client looked at, validated server-side
 */
public record PickUpModelPayload(BlockPos pos) implements CustomPacketPayload {
    /**
     * This id must be registered identically on both sides, or the payload cannot be routed.
     */
    public static final CustomPacketPayload.Type<PickUpModelPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("valmerex_boards", "pick_up_model"));
    /**
     * Only the position travels. Without Create, applyPickUp returns false before the position is
     * even looked at.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PickUpModelPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, PickUpModelPayload::pos, PickUpModelPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
