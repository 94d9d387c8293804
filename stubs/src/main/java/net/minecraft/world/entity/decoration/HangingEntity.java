// Stand-in for Minecraft's HangingEntity (plain host code).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class HangingEntity extends Entity {
	protected BlockPos pos = BlockPos.ZERO;
	protected Direction direction = Direction.SOUTH;

	protected HangingEntity(EntityType<?> type, Level level) { super(type, level); }
	public BlockPos getPos() { return pos; }
	public Direction getDirection() { return direction; }

	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("TileX", pos.getX());
		tag.putInt("TileY", pos.getY());
		tag.putInt("TileZ", pos.getZ());
		// Saves facing here as a 3D value, where Minecraft leaves facing to each subclass.
		tag.putInt("Facing", direction.get3DDataValue());
	}

	protected void readAdditionalSaveData(CompoundTag tag) {
		pos = new BlockPos(tag.getInt("TileX"), tag.getInt("TileY"), tag.getInt("TileZ"));
		direction = Direction.from3DDataValue(tag.getInt("Facing"));
	}
}
