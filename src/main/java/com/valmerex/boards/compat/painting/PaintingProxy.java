/*
 * Builds a live entity from an attachment. The entity type must be registered and must implement
 * `PaintingAccess`, otherwise an exception is thrown. The saved tag is loaded first and the
 * attachment's geometry then overrides it. `updateWorldPosition` moves an existing proxy.
 */
package com.valmerex.boards.compat.painting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class PaintingProxy {

    private PaintingProxy() {}

    public static Entity create(Level level, PaintingAttachment attachment) {
        CompoundTag tag = attachment.entityData();
        ResourceLocation id = ResourceLocation.parse(tag.getString("id"));
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
            throw new IllegalArgumentException("Missing painting type " + id);
        }

        Entity entity = BuiltInRegistries.ENTITY_TYPE.get(id).create(level);
        // A null result from `create` also fails this check.
        if (!(entity instanceof PaintingAccess painting)) {
            throw new IllegalStateException("Painting compatibility bridge unavailable for " + id);
        }

        entity.load(tag);
        // Set after `load`, so the attachment's anchor, facing and size replace those in the tag.
        painting.boards$setGeometry(attachment.localAnchor(), attachment.facing(),
            attachment.rotation(), attachment.width(), attachment.height());
        // The previous-tick position matches the current one, so rendering does not interpolate
        // from elsewhere.
        entity.setOldPosAndRot();
        return entity;
    }

    public static void updateWorldPosition(Entity entity, Vec3 position) {
        // Raw coordinates are written, and the old position is copied so no interpolation runs
        // between the previous and new position.
        entity.setPosRaw(position.x, position.y, position.z);
        entity.setOldPosAndRot();
    }
}
