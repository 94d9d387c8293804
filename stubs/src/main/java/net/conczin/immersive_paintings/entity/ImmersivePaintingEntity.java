// Stand-in for Immersive Paintings' painting entity (plain host code).
package net.conczin.immersive_paintings.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class ImmersivePaintingEntity extends HangingEntity {
	private static final EntityDataAccessor<Integer> WIDTH = SynchedEntityData.defineId(ImmersivePaintingEntity.class);
	private static final EntityDataAccessor<Integer> HEIGHT = SynchedEntityData.defineId(ImmersivePaintingEntity.class);
	private int rotation;

	public ImmersivePaintingEntity(EntityType<?> type, Level level) {
		super(type, level);
		updatePosition();
	}

	protected void defineSynchedData(SynchedEntityData data) {
		super.defineSynchedData(data);
		data.define(WIDTH, 1);
		data.define(HEIGHT, 1);
	}

	public int getPaintingWidth() {
		return getEntityData().get(WIDTH);
	}

	public int getPaintingHeight() {
		return getEntityData().get(HEIGHT);
	}

	public void setSize(int width, int height) {
		getEntityData().set(WIDTH, width);
		getEntityData().set(HEIGHT, height);
		updatePosition();
	}

	public void setPos(BlockPos pos) {
		this.pos = pos;
		updatePosition();
	}

	public void setDirection(Direction direction, int rotation) {
		this.direction = direction;
		this.rotation = rotation;
		updatePosition();
	}

	private void updatePosition() {
		Direction up = Direction.UP;
		Direction left = direction.getAxis().isHorizontal() ? direction.getCounterClockWise() : Direction.EAST;
		if (direction.getAxis().isVertical()) {
			up = Direction.fromYRot(rotation);
			if (direction == Direction.UP)
				up = up.getOpposite();
			left = direction == Direction.UP ? up.getClockWise() : up.getCounterClockWise();
		}
		int w = getPaintingWidth(), h = getPaintingHeight();
		Vec3 c = Vec3.atCenterOf(pos).add(Vec3.atLowerCornerOf(direction.getNormal()).scale(-0.46875));
		if (w % 2 == 0)
			c = c.add(Vec3.atLowerCornerOf(left.getNormal()).scale(0.5));
		if (h % 2 == 0)
			c = c.add(Vec3.atLowerCornerOf(up.getNormal()).scale(0.5));
		setPos(c.x, c.y, c.z);
		// Thin along the facing; width along left, height along up.
		double x = extent(Direction.Axis.X, left, up, w, h), y = extent(Direction.Axis.Y, left, up, w, h);
		setBoundingBox(AABB.ofSize(c, x, y, extent(Direction.Axis.Z, left, up, w, h)));
	}

	private static double extent(Direction.Axis axis, Direction left, Direction up, int w, int h) {
		return left.getAxis() == axis ? w : up.getAxis() == axis ? h : 0.0625;
	}

	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("Rotation", rotation);
		tag.putInt("Width", getPaintingWidth());
		tag.putInt("Height", getPaintingHeight());
	}

	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		rotation = tag.getInt("Rotation");
		getEntityData().set(WIDTH, tag.getInt("Width"));
		getEntityData().set(HEIGHT, tag.getInt("Height"));
		updatePosition();
	}
}
