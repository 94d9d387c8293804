// Stand-in for Mojang's RecordCodecBuilder (plain host code).
package com.mojang.serialization.codecs;

import java.util.function.*;

import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
	private final Function<O, F> getter;
	private final MapCodec<F> codec;

	private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
		this.getter = getter;
		this.codec = codec;
	}

	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
		return new RecordCodecBuilder<>(getter, codec);
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		RecordCodecBuilder<O, O> b = builder.apply(new Instance<>());
		return b.codec;
	}

	public static final class Instance<O> {
		/**
		 * Only one or two fields can be grouped here; Mojang's Instance groups up to sixteen.
		 */
		public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> b1) { return new P1<>(b1); }

		public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2) {
			return new P2<>(b1, b2);
		}
	}

	public record P1<O, T1>(RecordCodecBuilder<O, T1> b1) {
		/**
		 * The instance argument is unused here; Mojang's builders are combined through it.
		 */
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> f) {
			return of(Function.identity(), MapCodec.of(
					(o, out) -> b1.codec.encode(b1.getter.apply(o), out),
					in -> f.apply(b1.codec.decode(in))));
		}
	}

	public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> b1, RecordCodecBuilder<O, T2> b2) {
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> f) {
			return of(Function.identity(), MapCodec.of((o, out) -> {
				b1.codec.encode(b1.getter.apply(o), out);
				b2.codec.encode(b2.getter.apply(o), out);
			}, in -> f.apply(b1.codec.decode(in), b2.codec.decode(in))));
		}
	}
}
