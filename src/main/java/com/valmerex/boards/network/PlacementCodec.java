/*
 * Encodes and decodes a BoardPlacement as six floats in a fixed order: x, y, z, pitch, yaw and
 * roll.
 */
package com.valmerex.boards.network;

import com.valmerex.boards.board.BoardPlacement;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Shared wire codec for a board's placement floats. */
final class PlacementCodec {
    /**
     * Typed over plain ByteBuf, so both payload codecs can nest it inside their
     * RegistryFriendlyByteBuf codecs. Reordering these lines changes the wire layout.
     */
    static final StreamCodec<ByteBuf, BoardPlacement> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, BoardPlacement::x,
            ByteBufCodecs.FLOAT, BoardPlacement::y,
            ByteBufCodecs.FLOAT, BoardPlacement::z,
            ByteBufCodecs.FLOAT, BoardPlacement::pitch,
            ByteBufCodecs.FLOAT, BoardPlacement::yaw,
            ByteBufCodecs.FLOAT, BoardPlacement::roll,
            BoardPlacement::new);

    private PlacementCodec() {
    }
}
