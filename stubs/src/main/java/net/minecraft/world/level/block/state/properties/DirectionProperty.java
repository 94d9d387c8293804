// Stand-in for Minecraft's DirectionProperty (plain host code).
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public final class DirectionProperty extends Property<Direction> {
	private DirectionProperty(String name, Direction... values) { super(name, List.of(values)); }

	public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, values); }

	public String getName(Direction value) { return value.getName(); }
}
