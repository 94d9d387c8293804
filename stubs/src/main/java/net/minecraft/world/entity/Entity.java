// Stand-in for Minecraft's Entity (plain host code).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
	protected static final class Body {
		double x, y, z;
		float yRot, xRot;
		boolean shiftKeyDown;
		AABB box = new AABB(-0.3, 0, -0.3, 0.3, 1.8, 0.3);
	}

	protected Body body = new Body();
	private final EntityType<?> type;
	private final Level level;
	private final SynchedEntityData entityData = new SynchedEntityData();
	private UUID uuid = UUID.randomUUID();
	private boolean removed;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		defineSynchedData(entityData);
	}

	protected void defineSynchedData(SynchedEntityData data) { }
	public Level level() { return level; }
	public EntityType<?> getType() { return type; }
	public UUID getUUID() { return uuid; }
	public void setUUID(UUID uuid) { this.uuid = uuid; }
	public SynchedEntityData getEntityData() { return entityData; }
	public double getX() { return body.x; }
	public double getY() { return body.y; }
	public double getZ() { return body.z; }
	public Vec3 position() { return new Vec3(body.x, body.y, body.z); }
	public BlockPos blockPosition() { return BlockPos.containing(body.x, body.y, body.z); }

	public void setPos(double x, double y, double z) {
		body.box = body.box.move(x - body.x, y - body.y, z - body.z);
		setPosRaw(x, y, z);
	}

	public void setPosRaw(double x, double y, double z) {
		body.x = x;
		body.y = y;
		body.z = z;
	}

	public float getYRot() { return body.yRot; }
	public float getXRot() { return body.xRot; }
	public void setYRot(float yRot) { body.yRot = yRot; }
	public void setXRot(float xRot) { body.xRot = xRot; }

	/**
	 * Does nothing here, whereas Minecraft copies position and rotation into the previous-tick
	 * fields.
	 */
	public void setOldPosAndRot() { }
	public AABB getBoundingBox() { return body.box; }
	public void setBoundingBox(AABB box) { body.box = box; }
	public float getEyeHeight() { return (float) (body.box.getYsize() * 0.85); }
	public Vec3 getEyePosition() { return new Vec3(body.x, body.y + getEyeHeight(), body.z); }

	/**
	 * Ignores partialTick; Minecraft interpolates between previous and current rotation.
	 */
	public Vec3 getViewVector(float partialTick) { return Vec3.directionFromRotation(body.xRot, body.yRot); }

	public void lookAt(Vec3 target) {
		Vec3 eye = getEyePosition();
		double dx = target.x - eye.x, dy = target.y - eye.y, dz = target.z - eye.z;
		setYRot((float) (Math.atan2(-dx, dz) * Mth.RAD_TO_DEG));
		setXRot((float) (-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.RAD_TO_DEG));
	}

	public boolean isShiftKeyDown() { return body.shiftKeyDown; }
	public void setShiftKeyDown(boolean down) { body.shiftKeyDown = down; }
	public boolean isRemoved() { return removed; }
	public boolean isAlive() { return !removed; }

	/**
	 * Besides marking removed, this also discards the same-UUID copy in the linked client level.
	 */
	public void discard() {
		removed = true;
		if (level instanceof ServerLevel server && server.client != null) {
			Entity copy = server.client.getEntity(uuid);
			if (copy != null) copy.discard();
		}
	}

	/**
	 * Writes only id, UUID, Pos and Rotation plus subclass data, not Minecraft's motion, air, fire
	 * and other fields.
	 */
	public boolean save(CompoundTag tag) {
		if (removed) return false;
		ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
		if (id != null) tag.putString("id", id.toString());
		tag.putUUID("UUID", uuid);
		ListTag pos = new ListTag();
		pos.add(DoubleTag.valueOf(body.x));
		pos.add(DoubleTag.valueOf(body.y));
		pos.add(DoubleTag.valueOf(body.z));
		tag.put("Pos", pos);
		ListTag rotation = new ListTag();
		rotation.add(FloatTag.valueOf(body.yRot));
		rotation.add(FloatTag.valueOf(body.xRot));
		tag.put("Rotation", rotation);
		addAdditionalSaveData(tag);
		return true;
	}

	public void load(CompoundTag tag) {
		if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
		ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
		if (pos.size() == 3) setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
		ListTag rotation = tag.getList("Rotation", Tag.TAG_FLOAT);
		if (rotation.size() == 2) {
			setYRot(((FloatTag) rotation.get(0)).getAsFloat());
			setXRot(((FloatTag) rotation.get(1)).getAsFloat());
		}
		setOldPosAndRot();
		readAdditionalSaveData(tag);
	}

	protected void addAdditionalSaveData(CompoundTag tag) { }
	protected void readAdditionalSaveData(CompoundTag tag) { }
}
