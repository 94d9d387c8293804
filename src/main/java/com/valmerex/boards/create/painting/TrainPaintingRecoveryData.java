/*
 * Holds one compound of unrestored painting attachments, keyed by UUID string. Each entry stores
 * the attachment along with the dimension, offset, angle, axis and mirror of the failed restore.
 * get loads or creates the shared instance, backup adds an entry and marks it dirty, and save
 * writes the whole compound under Paintings.
 */
package com.valmerex.boards.create.painting;

import com.valmerex.boards.compat.painting.PaintingAttachment;
import com.simibubi.create.content.contraptions.StructureTransform;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Overworld saved-data backup of train painting attachments that could not be
 * restored, kept for administrator recovery.
 */
public final class TrainPaintingRecoveryData extends SavedData {

    public static final String FILE_ID = "valmerex_boards_painting_recovery";

    private final CompoundTag paintings;

    private TrainPaintingRecoveryData() {
        this(new CompoundTag());
    }

    private TrainPaintingRecoveryData(final CompoundTag paintings) {
        // The tag is copied, so later changes to the loaded tag do not reach this instance.
        this.paintings = paintings.copy();
    }

    public static TrainPaintingRecoveryData get(final ServerLevel level) {
        final Factory<TrainPaintingRecoveryData> factory = new Factory<>(
                TrainPaintingRecoveryData::new,
                (tag, registries) -> new TrainPaintingRecoveryData(tag.getCompound("Paintings"))
        );
        // This always uses the overworld's data storage, whatever level is passed, so backups from
        // every dimension share one file.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(factory, FILE_ID);
    }

    public void backup(
            final ServerLevel level, final PaintingAttachment attachment, final StructureTransform transform) {
        final CompoundTag entry = new CompoundTag();
        entry.put("Attachment", attachment.write());
        entry.putString("Dimension", level.dimension().location().toString());
        entry.putLong("Offset", transform.offset.asLong());
        entry.putInt("Angle", transform.angle);
        // A missing axis or mirror is stored as "none", so the entry never holds a null string.
        entry.putString("Axis", transform.rotationAxis == null ? "none" : transform.rotationAxis.getName());
        entry.putString("Mirror", transform.mirror == null ? "none" : transform.mirror.getSerializedName());
        // A second backup for the same UUID replaces the earlier entry.
        paintings.put(attachment.entityData().getUUID("UUID").toString(), entry);
        setDirty();
    }

    @Override
    public CompoundTag save(final CompoundTag tag, final HolderLookup.Provider registries) {
        tag.put("Paintings", paintings.copy());
        return tag;
    }
}
