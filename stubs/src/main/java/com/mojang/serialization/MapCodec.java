// Stand-in for Mojang's MapCodec (plain host code).
package com.mojang.serialization;

import java.util.Map;
import java.util.function.*;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Reads and writes a plain Map, not a MapLike through DynamicOps as Mojang's MapCodec does.
 */
public abstract class MapCodec<A> {
	public abstract void encode(A value, Map<String, Object> out);

	public abstract A decode(Map<String, Object> in);

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

	public static <A> MapCodec<A> of(BiConsumer<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {
		return new MapCodec<>() {
			public void encode(A value, Map<String, Object> out) { encoder.accept(value, out); }
			public A decode(Map<String, Object> in) { return decoder.apply(in); }
		};
	}
}
