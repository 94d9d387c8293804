// Stand-in for Create's AbstractContraptionEntity (plain host code).
package com.simibubi.create.content.contraptions;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.phys.*;
import org.joml.Vector3d;

public abstract class AbstractContraptionEntity extends Entity {
	protected Contraption contraption;

	protected AbstractContraptionEntity(EntityType<?> type, Level level) {
		super(type, level);
		contraption = createContraption();
	}

	protected abstract Contraption createContraption();

	public Contraption getContraption() {
		return contraption;
	}

	public void setContraption(Contraption contraption) {
		this.contraption = contraption;
		updateBoundingBox();
	}

	/**
	 * partialTicks is ignored and only the current yaw turns the vector; Create interpolates
	 * anchor and rotation between ticks.
	 */
	public Vec3 toGlobalVector(Vec3 local, float partialTicks) {
		Vector3d v = new Vector3d(local.x - 0.5, local.y, local.z - 0.5).rotateY(Math.toRadians(getYRot()));
		return new Vec3(getX() + 0.5 + v.x, getY() + v.y, getZ() + 0.5 + v.z);
	}

	public StructureTransform makeStructureTransform() {
		return new StructureTransform(BlockPos.containing(getX() + 0.5, getY() + 0.5, getZ() + 0.5),
				Math.floorMod(Math.round(getYRot() / 90) * 90, 360), Direction.Axis.Y, Mirror.NONE);
	}

	public void disassemble() {
		contraption.addBlocksToWorld(level(), makeStructureTransform());
		discard();
	}

	public void setYRot(float yRot) {
		super.setYRot(yRot);
		updateBoundingBox();
	}

	private void updateBoundingBox() {
		AABB b = contraption.bounds;
		if (b == null)
			return;
		AABB box = null;
		for (int i = 0; i < 8; i++) {
			Vec3 v = toGlobalVector(new Vec3((i & 1) == 0 ? b.minX : b.maxX, (i & 2) == 0 ? b.minY : b.maxY,
					(i & 4) == 0 ? b.minZ : b.maxZ), 1);
			AABB corner = new AABB(v.x, v.y, v.z, v.x, v.y, v.z);
			box = box == null ? corner : box.minmax(corner);
		}
		setBoundingBox(box);
	}

	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.put("Contraption", contraption.writeNBT(level().registryAccess(), false));
	}

	protected void readAdditionalSaveData(CompoundTag tag) {
		contraption = createContraption();
		contraption.readNBT(level(), tag.getCompound("Contraption"), false);
		updateBoundingBox();
	}
}
