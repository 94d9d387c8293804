// Stand-in for Mojang's Type (plain host code).
package com.mojang.datafixers.types;

public interface Type<A> {
}
