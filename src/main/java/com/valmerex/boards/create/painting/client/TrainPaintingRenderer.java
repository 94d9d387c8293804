/*
 * Draws each carriage's painting attachments on the client by rendering one proxy entity per
 * attachment within the contraption's model-view matrix. Proxies are built in a Cache stored per
 * level and contraption. The cache is rebuilt whenever the carrier's painting revision changes.
 * The cache is cleared completely on logout and per level when a client level unloads. An
 * attachment whose proxy fails to build is left out, and one that throws while rendering is
 * disabled for the life of that cache.
 */
package com.valmerex.boards.create.painting.client;

import com.valmerex.boards.ValmeRexBoards;
import com.valmerex.boards.compat.painting.LevelBoundCache;
import com.valmerex.boards.compat.painting.PaintingAttachment;
import com.valmerex.boards.compat.painting.PaintingProxy;
import com.valmerex.boards.create.painting.TrainPaintingCarrier;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.content.trains.entity.CarriageContraption;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

/**
 * Renders the painting attachments of carriage contraptions through proxy
 * entities that are cached per attachment revision.
 */
@EventBusSubscriber(modid = "valmerex_boards", value = Dist.CLIENT)
public final class TrainPaintingRenderer {

    /**
     * get and put take both the level and the contraption, so unloading a level can drop just that
     * level's entries.
     */
    private static final LevelBoundCache<Contraption, Cache> CACHE = new LevelBoundCache<>();

    private TrainPaintingRenderer() {
    }

    @SubscribeEvent
    public static void logout(final ClientPlayerNetworkEvent.LoggingOut event) {
        CACHE.clear();
    }

    @SubscribeEvent
    public static void levelUnloaded(final LevelEvent.Unload event) {
        // Server-side unloads are ignored because the cache only holds client proxies.
        if (event.getLevel().isClientSide()) {
            CACHE.clearForLevel(event.getLevel());
        }
    }

    public static void render(
            final AbstractContraptionEntity entity,
            final ContraptionMatrices matrices,
            final MultiBufferSource buffers,
            final float partialTicks
    ) {
        final Contraption contraption = entity.getContraption();
        // The carrier pattern supplies the attachment list, and an empty list returns before any
        // cache is built.
        if (!(contraption instanceof CarriageContraption)
                || !(contraption instanceof TrainPaintingCarrier carrier)
                || carrier.boards$getPaintings().isEmpty()) {
            return;
        }

        Cache cache = CACHE.get(entity.level(), contraption);
        // A cache is replaced as a whole when the revision differs. For example, cache revision 3
        // against carrier revision 4 builds a new Cache with fresh proxies.
        if (cache == null || cache.revision != carrier.boards$paintingRevision()) {
            cache = new Cache(carrier.boards$paintingRevision(), entity.level(), carrier.boards$getPaintings());
            CACHE.put(entity.level(), contraption, cache);
        }

        final PoseStack poses = matrices.getModelViewProjection();
        for (final Item item : cache.items) {
            if (item.disabled || contraption.isHiddenInPortal(item.attachment.support())) {
                continue;
            }
            poses.pushPose();
            try {
                final Vec3 local = item.attachment.localCenter();
                // The proxy gets the interpolated world position, which also drives the light
                // lookup below. Drawing itself is translated by the local centre inside the
                // contraption matrix.
                final Vec3 world = entity.toGlobalVector(local, partialTicks);
                PaintingProxy.updateWorldPosition(item.proxy, world);
                poses.translate(local.x, local.y, local.z);
                final EntityRenderer<? super Entity> renderer =
                        Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(item.proxy);
                renderer.render(item.proxy, item.proxy.getYRot(), partialTicks, poses, buffers,
                        LevelRenderer.getLightColor(entity.level(), item.proxy.blockPosition()));
            } catch (final RuntimeException error) {
                // A render failure disables only this item until the next rebuild, so the error is
                // logged once instead of every frame.
                item.disabled = true;
                ValmeRexBoards.LOGGER.error(
                        "Disabled broken train painting render proxy {}",
                        item.attachment.entityData().getString("id"), error);
            } finally {
                // popPose runs even after a failure, keeping the stack balanced for the next item
                // and the caller.
                poses.popPose();
            }
        }
    }

    private static final class Cache {

        /**
         * This is the carrier revision the items were built from, checked on every render call.
         */
        final int revision;
        final List<Item> items = new ArrayList<>();

        Cache(final int revision, final Level level, final List<PaintingAttachment> attachments) {
            this.revision = revision;
            for (final PaintingAttachment attachment : attachments) {
                try {
                    // A proxy that fails to build is logged and skipped, so items can hold fewer
                    // entries than there are attachments.
                    items.add(new Item(attachment, PaintingProxy.create(level, attachment)));
                } catch (final RuntimeException error) {
                    ValmeRexBoards.LOGGER.error(
                            "Could not create train painting render proxy {}",
                            attachment.entityData().getString("id"), error);
                }
            }
        }
    }

    private static final class Item {

        final PaintingAttachment attachment;
        final Entity proxy;
        /**
         * Once set, this is never cleared; only a new Cache brings the attachment back with a
         * fresh Item.
         */
        boolean disabled;

        Item(final PaintingAttachment attachment, final Entity proxy) {
            this.attachment = attachment;
            this.proxy = proxy;
        }
    }
}
