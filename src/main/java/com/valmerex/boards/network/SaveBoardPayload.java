package com.valmerex.boards.network;

import com.valmerex.boards.board.BoardPlacement;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client -> server: a board-edit screen save carrying text, placement and toggles. Every field
 * is validated server-side.
 */
public record SaveBoardPayload(BlockPos pos, String text, BoardPlacement placement, boolean glow, boolean collision)
        implements CustomPacketPayload {
    /** Maximum encoded length of the text field on the wire. */
    public static final int MAX_TEXT_BYTES = 64;

    /** Text only: zero placement, no glow, collision on. */
    public SaveBoardPayload(BlockPos pos, String text) {
        // Because applySave always commits the placement and toggles, sending this overwrites them
        // with ZERO, no glow and collision on.
        this(pos, text, BoardPlacement.ZERO, false, true);
    }

    /** No glow, collision on. */
    public SaveBoardPayload(BlockPos pos, String text, BoardPlacement placement) {
        // The existing glow and collision are replaced with off and on respectively.
        this(pos, text, placement, false, true);
    }

    /** Collision on. */
    public SaveBoardPayload(BlockPos pos, String text, BoardPlacement placement, boolean glow) {
        // The existing collision setting is replaced with on.
        this(pos, text, placement, glow, true);
    }

    public static final CustomPacketPayload.Type<SaveBoardPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("valmerex_boards", "save_board"));
    /**
     * All five fields always travel, whichever constructor built the payload. Decoding rejects
     * text over MAX_TEXT_BYTES, so oversized text never reaches applySave.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SaveBoardPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SaveBoardPayload::pos, ByteBufCodecs.stringUtf8(MAX_TEXT_BYTES), SaveBoardPayload::text,
            PlacementCodec.STREAM_CODEC, SaveBoardPayload::placement,
            ByteBufCodecs.BOOL, SaveBoardPayload::glow,
            ByteBufCodecs.BOOL, SaveBoardPayload::collision,
            SaveBoardPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
