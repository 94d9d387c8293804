/*
 * A server-to-client record carrying a board's position, text, placement, glow and collision
 * state. ModNetwork registers it for play-to-client delivery and passes each received payload to
 * ClientPayloadHandlers.openBoardScreen. Its codec writes the same fields in the same order as
 * SaveBoardPayload.
 */
package com.valmerex.boards.network;

import com.valmerex.boards.board.BoardPlacement;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenBoardScreenPayload(BlockPos pos, String text, BoardPlacement placement, boolean glow,
        boolean collision) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OpenBoardScreenPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("valmerex_boards", "open_board_screen"));
    /**
     * The codec order fixes the wire layout: position, text, six placement floats, glow,
     * collision. The text uses the same limit as SaveBoardPayload.MAX_TEXT_BYTES.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBoardScreenPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, OpenBoardScreenPayload::pos, ByteBufCodecs.stringUtf8(SaveBoardPayload.MAX_TEXT_BYTES),
            OpenBoardScreenPayload::text, PlacementCodec.STREAM_CODEC, OpenBoardScreenPayload::placement,
            ByteBufCodecs.BOOL, OpenBoardScreenPayload::glow,
            ByteBufCodecs.BOOL, OpenBoardScreenPayload::collision, OpenBoardScreenPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
