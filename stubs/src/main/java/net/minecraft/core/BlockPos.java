// Stand-in for Minecraft's BlockPos (plain host code).
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);
	public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC =
			StreamCodec.of((buf, pos) -> buf.writeLong(pos.asLong()), buf -> of(buf.readLong()));
	// Packed as x (26 bits) | z (26 bits) | y (12 bits), each signed.
	private static final long MASK_XZ = (1L << 26) - 1;
	private static final long MASK_Y = (1L << 12) - 1;

	public BlockPos(int x, int y, int z) { super(x, y, z); }

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
	}

	public static BlockPos containing(Vec3 v) { return containing(v.x, v.y, v.z); }

	public static BlockPos of(long packed) {
		return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public long asLong() { return (getX() & MASK_XZ) << 38 | (getZ() & MASK_XZ) << 12 | (getY() & MASK_Y); }
	public BlockPos immutable() { return this; }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
	public BlockPos offset(Vec3i v) { return offset(v.getX(), v.getY(), v.getZ()); }
	public BlockPos subtract(Vec3i v) { return offset(-v.getX(), -v.getY(), -v.getZ()); }
	public BlockPos relative(Direction d) { return relative(d, 1); }

	public BlockPos relative(Direction d, int n) {
		return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n);
	}

	public BlockPos above() { return relative(Direction.UP); }
	public BlockPos north() { return relative(Direction.NORTH); }
	public BlockPos south() { return relative(Direction.SOUTH); }
	public BlockPos east() { return relative(Direction.EAST); }
	public BlockPos west() { return relative(Direction.WEST); }
	public Vec3 getCenter() { return Vec3.atCenterOf(this); }
	public String toShortString() { return getX() + ", " + getY() + ", " + getZ(); }
}
