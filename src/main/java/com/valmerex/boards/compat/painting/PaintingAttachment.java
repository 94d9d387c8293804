/*
 * Immutable record of a painting entity's saved data with a local anchor, centre and size,
 * validated on construction. The entity tag is copied on the way in and on the way out. `write`
 * and `read` convert to and from NBT, and `read` returns empty for missing fields or data that
 * fails validation.
 */
package com.valmerex.boards.compat.painting;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public record PaintingAttachment(CompoundTag entityData, BlockPos localAnchor, Vec3 localCenter,
                                 int width, int height) {

    /**
     * The four entity paths accepted under the required namespace.
     */
    private static final Set<String> TYPES = Set.of("painting", "glow_painting", "graffiti", "glow_graffiti");

    public PaintingAttachment {
        // Sizes must be positive, the centre finite, the id a supported painting type, a UUID
        // present, and "Facing" an int that indexes `Direction.values()`.
        if (entityData == null || localAnchor == null || localCenter == null
            || width <= 0 || height <= 0 || !Double.isFinite(localCenter.x)
            || !Double.isFinite(localCenter.y) || !Double.isFinite(localCenter.z)
            || !supportedType(ResourceLocation.tryParse(entityData.getString("id")))
            || !entityData.hasUUID("UUID")
            || !entityData.contains("Facing", Tag.TAG_INT)
            || entityData.getInt("Facing") < 0 || entityData.getInt("Facing") >= Direction.values().length) {
            throw new IllegalArgumentException("Invalid train painting attachment");
        }
        // The stored tag is a private copy, and the accessor below hands out another copy, so
        // outside code cannot change it.
        entityData = entityData.copy();
        localAnchor = localAnchor.immutable();
    }

    public CompoundTag entityData() { return entityData.copy(); }

    public Direction facing() { return Direction.from3DDataValue(entityData.getInt("Facing")); }

    /**
     * A missing "Rotation" reads as 0.
     */
    public int rotation() { return entityData.getInt("Rotation"); }

    /**
     * The block behind the painting, one step from the anchor against the facing.
     */
    public BlockPos support() { return localAnchor.relative(facing().getOpposite()); }

    public static boolean supportedType(ResourceLocation id) {
        return id != null && id.getNamespace().equals("immersive_paintings")
            && TYPES.contains(id.getPath());
    }

    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        tag.put("Entity", entityData.copy());
        tag.putLong("Anchor", localAnchor.asLong());
        ListTag center = new ListTag();
        center.add(DoubleTag.valueOf(localCenter.x));
        center.add(DoubleTag.valueOf(localCenter.y));
        center.add(DoubleTag.valueOf(localCenter.z));
        tag.put("Center", center);
        tag.putInt("Width", width);
        tag.putInt("Height", height);
        return tag;
    }

    public static Optional<PaintingAttachment> read(CompoundTag tag) {
        if (!tag.contains("Anchor", Tag.TAG_LONG) || !tag.contains("Entity", Tag.TAG_COMPOUND)) {
            return Optional.empty();
        }
        // A "Center" list of the wrong type or length fails the size check.
        ListTag center = tag.getList("Center", Tag.TAG_DOUBLE);
        if (center.size() != 3) return Optional.empty();
        try {
            // Missing "Width" or "Height" read as 0, which the constructor rejects, so the catch
            // below returns empty.
            return Optional.of(new PaintingAttachment(
                tag.getCompound("Entity"),
                BlockPos.of(tag.getLong("Anchor")),
                new Vec3(center.getDouble(0), center.getDouble(1), center.getDouble(2)),
                tag.getInt("Width"),
                tag.getInt("Height")));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }
}
