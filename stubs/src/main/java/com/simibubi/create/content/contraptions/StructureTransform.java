// Stand-in for Create's StructureTransform (plain host code).
package com.simibubi.create.content.contraptions;

import net.minecraft.core.*;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3d;

/**
 * No apply for block states here; Create's StructureTransform also turns states and block entity
 * data.
 */
public class StructureTransform {
	public BlockPos offset;
	public int angle;
	public Direction.Axis rotationAxis;
	public Mirror mirror;

	public StructureTransform(BlockPos offset, int angle, Direction.Axis rotationAxis, Mirror mirror) {
		this.offset = offset;
		this.angle = angle;
		this.rotationAxis = rotationAxis;
		this.mirror = mirror;
	}

	public Vec3 apply(Vec3 local) {
		Vec3 v = rotate(mirror(local.add(-0.5, -0.5, -0.5)));
		return v.add(offset.getX() + 0.5, offset.getY() + 0.5, offset.getZ() + 0.5);
	}

	public BlockPos apply(BlockPos local) {
		return BlockPos.containing(apply(Vec3.atCenterOf(local)));
	}

	public Direction rotateFacing(Direction facing) {
		Vec3 v = rotate(Vec3.atLowerCornerOf(facing.getNormal()));
		return Direction.getNearest(v.x, v.y, v.z);
	}

	public Direction mirrorFacing(Direction facing) {
		return mirror == null ? facing : mirror.mirror(facing);
	}

	private Vec3 mirror(Vec3 v) {
		if (mirror == null)
			return v;
		// Flip the axes the mirror turns around, as it does for directions.
		return new Vec3(mirror.mirror(Direction.EAST) != Direction.EAST ? -v.x : v.x, v.y,
				mirror.mirror(Direction.SOUTH) != Direction.SOUTH ? -v.z : v.z);
	}

	private Vec3 rotate(Vec3 v) {
		if (rotationAxis == null)
			return v;
		double rad = Math.toRadians(angle);
		Vector3d r = new Vector3d(v.x, v.y, v.z);
		switch (rotationAxis) {
			case X -> r.rotateX(rad);
			case Y -> r.rotateY(rad);
			case Z -> r.rotateZ(rad);
		}
		return new Vec3(r.x, r.y, r.z);
	}
}
