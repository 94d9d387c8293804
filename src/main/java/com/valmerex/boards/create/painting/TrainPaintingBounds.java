/*
 * Builds a world-space box that covers a contraption entity and its carried paintings. It starts
 * from the entity's own bounding box and grows it by one cube per attachment whose support is not
 * hidden in a portal. Contraptions that are not a TrainPaintingCarrier get the plain box back.
 */
package com.valmerex.boards.create.painting;

import com.valmerex.boards.compat.painting.PaintingAttachment;
import com.valmerex.boards.compat.painting.PaintingGeometry;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Expands a contraption entity's bounds to include the paintings attached to it.
 */
public final class TrainPaintingBounds {

    private TrainPaintingBounds() {
    }

    public static AABB worldBounds(final AbstractContraptionEntity entity, final float partialTicks) {
        AABB bounds = entity.getBoundingBox();
        if (!(entity.getContraption() instanceof TrainPaintingCarrier carrier)) {
            return bounds;
        }

        for (final PaintingAttachment attachment : carrier.boards$getPaintings()) {
            if (entity.getContraption().isHiddenInPortal(attachment.support())) {
                continue;
            }

            final Vec3 center = entity.toGlobalVector(attachment.localCenter(), partialTicks);
            // The X size of the painting's local bounds is the cube's edge on all three axes,
            // centred on the painting's interpolated world centre.
            final double diameter = PaintingGeometry.localBounds(attachment).getXsize();
            bounds = bounds.minmax(AABB.ofSize(center, diameter, diameter, diameter));
        }
        return bounds;
    }
}
