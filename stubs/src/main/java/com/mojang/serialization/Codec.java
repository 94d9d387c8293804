// Stand-in for Mojang's Codec (plain host code).
package com.mojang.serialization;

public interface Codec<A> {
	Codec<String> STRING = new Codec<>() {
		public Object encode(String value) { return value; }
		public String decode(Object value) { return (String) value; }
	};

	Object encode(A value);

	A decode(Object value);

	default MapCodec<A> fieldOf(String name) {
		// A missing key passes null to decode here; Mojang's fieldOf gives an error result
		// instead.
		return MapCodec.of((value, out) -> out.put(name, encode(value)), in -> decode(in.get(name)));
	}
}
