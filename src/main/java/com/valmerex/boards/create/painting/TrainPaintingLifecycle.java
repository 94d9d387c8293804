/*
 * Moves supported hanging entities between the world and a carriage contraption's list of painting
 * attachments. capture works only on the server. It finds paintings whose support block belongs to
 * the contraption and saves each to NBT with positions relative to the contraption origin. It
 * appends each one to the carrier's list and then discards the world entity. restore recreates
 * each entity from its tag, re-orients it through the StructureTransform and spawns it. Records
 * that fail are backed up to TrainPaintingRecoveryData and become the carrier's new list.
 */
package com.valmerex.boards.create.painting;

import com.valmerex.boards.ValmeRexBoards;
import com.valmerex.boards.compat.painting.PaintingAccess;
import com.valmerex.boards.compat.painting.PaintingAttachment;
import com.valmerex.boards.compat.painting.PaintingGeometry;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.trains.entity.CarriageContraption;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Moves hanging entities into a CarriageContraption on assembly and
 * restores them when the contraption is disassembled.
 */
public final class TrainPaintingLifecycle {

    private TrainPaintingLifecycle() {
    }

    public static void capture(
            final Contraption contraption, final Level level, final BlockPos initialContraptionPosition) {
        // Only the server captures and only carriage contraptions qualify; with no bounds there is
        // no search box to query.
        if (level.isClientSide || !(contraption instanceof CarriageContraption) || contraption.bounds == null) {
            return;
        }
        final TrainPaintingCarrier carrier = (TrainPaintingCarrier) contraption;
        // Every stored position is made relative to this origin, so restore can apply its
        // transform to local coordinates.
        final BlockPos origin = contraption.anchor.offset(initialContraptionPosition);

        // Starting from the current list means a capture adds to the attachments already on the
        // carrier instead of replacing them.
        final List<PaintingAttachment> records = new ArrayList<>(carrier.boards$getPaintings());
        // The contraption bounds are moved to the origin and grown by one block on every side,
        // which catches paintings hanging on an outer face. The filter keeps only PaintingAccess
        // entities of a type PaintingAttachment supports.
        final List<HangingEntity> candidates = level.getEntitiesOfClass(
                HangingEntity.class,
                contraption.bounds.move(origin).inflate(1.0),
                entity -> entity instanceof PaintingAccess
                        && PaintingAttachment.supportedType(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()))
        );

        for (final HangingEntity painting : candidates) {
            // The support block is one step behind the painting, opposite its facing. For example,
            // a painting at (10,65,4) facing north rests on (10,65,5), which is then made local by
            // subtracting the origin.
            final BlockPos support = painting.getPos()
                    .relative(painting.getDirection().getOpposite())
                    .subtract(origin);
            if (!contraption.getBlocks().containsKey(support)) {
                continue;
            }

            try {
                final CompoundTag tag = new CompoundTag();
                // If save returns false, the painting is skipped and never discarded, so it stays
                // in the world.
                if (!painting.save(tag)) {
                    continue;
                }

                final PaintingAccess access = (PaintingAccess) painting;
                final PaintingAttachment record = new PaintingAttachment(
                        tag,
                        painting.getPos().subtract(origin),
                        painting.position().subtract(Vec3.atLowerCornerOf(origin)),
                        access.boards$getWidth(),
                        access.boards$getHeight()
                );
                records.add(record);
                // The list is written back after every add, so an exception on a later candidate
                // leaves the earlier ones recorded.
                carrier.boards$setPaintings(records);
                // The saved tag is kept on the carriage; the world entity is removed without drops.
                painting.discard();
            } catch (final RuntimeException error) {
                ValmeRexBoards.LOGGER.error("Could not capture train painting {}", painting.getUUID(), error);
            }
        }
    }

    public static void restore(
            final Contraption contraption, final Level level, final StructureTransform transform) {
        // Restoring needs a ServerLevel for the UUID lookup, entity creation and the recovery
        // saved data.
        if (!(level instanceof ServerLevel server) || !(contraption instanceof CarriageContraption)) {
            return;
        }

        final TrainPaintingCarrier carrier = (TrainPaintingCarrier) contraption;
        // This collects each record that did not become a live entity; it replaces the carrier's
        // list at the end.
        final List<PaintingAttachment> pending = new ArrayList<>();

        for (final PaintingAttachment record : carrier.boards$getPaintings()) {
            try {
                final CompoundTag tag = record.entityData();
                final ResourceLocation typeId = ResourceLocation.parse(tag.getString("id"));
                // A type id missing from the registry cannot be created, so the record is kept.
                if (!BuiltInRegistries.ENTITY_TYPE.containsKey(typeId)) {
                    pending.add(record);
                    continue;
                }

                final UUID uuid = tag.getUUID("UUID");
                // When the saved UUID is already in use, no new entity is spawned. A match of the
                // same type counts as restored and is dropped, but a different type keeps the
                // record.
                final Entity existing = server.getEntity(uuid);
                if (existing != null) {
                    if (!BuiltInRegistries.ENTITY_TYPE.getKey(existing.getType()).equals(typeId)) {
                        ValmeRexBoards.LOGGER.warn(
                                "Train painting UUID {} belongs to a different entity; retaining attachment", uuid);
                        pending.add(record);
                    }
                    continue;
                }

                final Entity entity = BuiltInRegistries.ENTITY_TYPE.get(typeId).create(server);
                if (!(entity instanceof PaintingAccess access)) {
                    pending.add(record);
                    continue;
                }

                entity.load(tag);
                // The stored facing is mirrored first, then rotated.
                final Direction face = transform.rotateFacing(transform.mirrorFacing(record.facing()));
                int rotation = record.rotation();
                // Rotation changes only for turns about the vertical axis. For example, a stored
                // rotation of 90 with an angle of 180 becomes floorMod(-90, 360) = 270.
                if (transform.rotationAxis == Direction.Axis.Y) {
                    rotation = Math.floorMod(rotation - transform.angle, 360);
                }
                final Vec3 center = transform.apply(record.localCenter());
                // The centre is transformed first and the anchor is derived from it, so the
                // painting's size and new facing decide where its anchor lands.
                final var anchor = PaintingGeometry.anchorForCenter(
                        center, face, rotation, record.width(), record.height());
                access.boards$setGeometry(anchor, face, rotation, record.width(), record.height());
                if (!server.addFreshEntity(entity)) {
                    // Keep the attachment on the carriage.
                    pending.add(record);
                    ValmeRexBoards.LOGGER.warn("Could not spawn restored train painting {}", entity.getUUID());
                }
            } catch (final RuntimeException error) {
                // Any exception keeps the record, so it is backed up rather than lost.
                pending.add(record);
                ValmeRexBoards.LOGGER.error(
                        "Could not restore train painting {}", record.entityData().getString("id"), error);
            }
        }

        // Back up every attachment that could not be restored.
        for (final PaintingAttachment record : pending) {
            // Each unrestored record is saved with the transform that was in effect, so it can be
            // placed again by hand.
            TrainPaintingRecoveryData.get(server).backup(server, record, transform);
            ValmeRexBoards.LOGGER.error(
                    "Unrestored train painting {} backed up in world data/{}.dat for administrator recovery",
                    record.entityData().getUUID("UUID"), TrainPaintingRecoveryData.FILE_ID);
        }
        // Restored records leave the list, so a later restore does not spawn them a second time.
        carrier.boards$setPaintings(pending);
    }
}
