// Stand-in for Minecraft's ByteBufCodecs (plain host code).
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
	public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	public static final StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
	public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
	public static final StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
	public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
		int v = value;
		while ((v & ~0x7F) != 0) {
			buf.writeByte(v & 0x7F | 0x80);
			v >>>= 7;
		}
		buf.writeByte(v);
	}, buf -> {
		int v = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift >= 35) {
				throw new IllegalArgumentException("VarInt too big");
			}
			byte b = buf.readByte();
			v |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return v;
			}
		}
	});

	public static StreamCodec<ByteBuf, String> stringUtf8(int max) {
		return StreamCodec.of((buf, text) -> {
			byte[] bytes = checked(text, max).getBytes(StandardCharsets.UTF_8);
			VAR_INT.encode(buf, bytes.length);
			buf.writeBytes(bytes);
		}, buf -> {
			int length = VAR_INT.decode(buf);
			if (length > max * 3 || length > buf.readableBytes()) {
				// Throws IllegalArgumentException here, where Minecraft's string codec throws
				// netty's DecoderException.
				throw new IllegalArgumentException("Bad string length " + length + " (max " + max + " characters)");
			}
			String text = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
			buf.skipBytes(length);
			return checked(text, max);
		});
	}

	private static String checked(String text, int max) {
		if (text.length() > max) {
			throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + max + ")");
		}
		return text;
	}
}
