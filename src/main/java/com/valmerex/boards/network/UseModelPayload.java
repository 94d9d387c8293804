package com.valmerex.boards.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;

/**
 * Client -> server: use the held item on a model block. The server re-checks the block entity
 * and interaction range itself.
 *
 * @param pos  the model block the player targeted
 * @param hand the hand that used the click
 */
public record UseModelPayload(BlockPos pos, InteractionHand hand) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<UseModelPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("valmerex_boards", "use_model"));
    /**
     * The hand travels as a single boolean: true is OFF_HAND and false is MAIN_HAND. Any further
     * hand value would need another encoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UseModelPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, UseModelPayload::pos,
            ByteBufCodecs.BOOL.map(off -> off ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND,
                    hand -> hand == InteractionHand.OFF_HAND), UseModelPayload::hand,
            UseModelPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
