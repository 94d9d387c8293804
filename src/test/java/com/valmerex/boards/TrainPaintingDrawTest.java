/*
 * Renders frames of a Create carriage carrying the two paintings captured in TrainPaintingTest's
 * scene and checks how their render proxies behave. Each proxy is drawn at its carriage-local
 * center mapped to world space, and proxies are reused when the carriage moves. Culling follows
 * the camera, and a painting whose support is hidden in a portal is skipped. The proxy cache is
 * dropped on client logout and client level unload but kept on server level unload. A renderer
 * that throws disables only its own painting, and the message is logged once.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.*;
import com.simibubi.create.content.trains.entity.CarriageContraption;
import com.valmerex.boards.compat.painting.PaintingAttachment;
import com.valmerex.boards.create.painting.TrainPaintingCarrier;
import host.GameHost;
import host.render.Frame;
import java.io.*;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class TrainPaintingDrawTest {
    GameHost host;

    /**
     * Proxies are the drawn entities whose UUID the client level does not know, which separates
     * them from real entities in the frame.
     */
    Map<UUID, Frame.EntityDraw> paintings(Frame frame) {
        Map<UUID, Frame.EntityDraw> draws = new HashMap<>();
        for (Frame.EntityDraw d : frame.entities)
            if (host.clientLevel.getEntity(d.entity().getUUID()) == null) draws.put(d.entity().getUUID(), d);
        return draws;
    }

    /**
     * Puts the player's eyes at eye by subtracting eye height from y, looks along direction and
     * renders one frame.
     */
    Frame camera(Vec3 eye, Vec3 direction) {
        host.player.setPos(eye.x, eye.y - host.player.getEyeHeight(), eye.z);
        host.player.lookAt(eye.add(direction));
        return host.client.renderFrame(0);
    }

    /**
     * Aims at the carriage, renders, and expects count proxies. For each held painting that was
     * drawn, it checks the pose origin and the proxy entity position against toGlobalVector of its
     * local center. Held paintings with no draw are skipped.
     */
    Map<UUID, Frame.EntityDraw> frame(AbstractContraptionEntity carriage, int count) {
        host.player.lookAt(carriage.getBoundingBox().getCenter());
        Map<UUID, Frame.EntityDraw> draws = paintings(host.client.renderFrame(0));
        assertEquals(count, draws.size());
        for (PaintingAttachment a : TrainPaintingTest.held(carriage.getContraption())) {
            Frame.EntityDraw d = draws.get(a.entityData().getUUID("UUID"));
            if (d == null) continue;
            Vec3 at = carriage.toGlobalVector(a.localCenter(), 0);
            Vector3f drawn = d.pose().transformPosition(new Vector3f());
            // The pose origin is float math and gets 1e-4 of slack; the entity position is double
            // and must match within 1e-6.
            assertTrue(at.distanceTo(new Vec3(drawn.x, drawn.y, drawn.z)) < 1e-4, at + " " + drawn);
            assertTrue(at.distanceTo(d.entity().position()) < 1e-6, at + " " + d.entity().position());
        }
        return draws;
    }

    /**
     * For each UUID in b, checks whether a holds the same proxy instance: true means reused, false
     * means rebuilt. A key missing from a makes get return null and the check throw.
     */
    static void same(Map<UUID, Frame.EntityDraw> a, Map<UUID, Frame.EntityDraw> b, boolean same) {
        b.forEach((id, d) -> assertEquals(same, a.get(id).entity() == d.entity()));
    }

    @Test
    void drawsPaintingsOnMovingCarriage() {
        TrainPaintingTest world = new TrainPaintingTest();
        CarriageContraption c = world.carriage();
        host = world.host;
        var e = (AbstractContraptionEntity) TrainPaintingTest.spawn("create:carriage_contraption", host.overworld);
        e.setContraption(c);
        e.setPos(6, 1, 4);
        e.setYRot(90);
        host.overworld.addFreshEntity(e);
        AbstractContraptionEntity carriage = (AbstractContraptionEntity) host.clientLevel.getEntity(e.getUUID());
        Contraption onClient = carriage.getContraption();

        // first keeps the opening frame's proxies as the identity baseline; last is filled later
        // for the cache-reset checks.
        Map<UUID, Frame.EntityDraw> first = frame(carriage, 2), last;
        carriage.setPos(-4, 3, 7);
        carriage.setYRot(180);
        // Moving and turning the client carriage must reuse the same proxy entities, only redrawn
        // in their new places.
        same(first, frame(carriage, 2), true);
        PaintingAttachment wideHeld = TrainPaintingTest.of(onClient, world.wide);
        // A camera in front of the wide painting, looking away from the blocks, sees only the painting.
        Vec3 at = carriage.toGlobalVector(wideHeld.localCenter(), 0);
        AABB b = carriage.getBoundingBox();
        // Each axis component is +1 or -1 where the painting center lies past that side of the
        // carriage box, else 0. For example, a center with z below minZ gives (0, 0, -1), pointing
        // away from the blocks.
        Vec3 out = new Vec3(at.x > b.maxX ? 1 : at.x < b.minX ? -1 : 0, 0, at.z > b.maxZ ? 1 : at.z < b.minZ ? -1 : 0);
        // Half a block out, the camera still has the painting in front of it; three blocks out, it
        // is expected to draw no proxies and no models.
        Frame seen = camera(at.add(out.scale(0.5)), out), unseen = camera(at.add(out.scale(3)), out);
        assertEquals(first.keySet(), paintings(seen).keySet());
        assertEquals(3, seen.models.size());
        assertTrue(paintings(unseen).isEmpty() && unseen.models.isEmpty());
        // Hiding the glow painting's support block in a portal leaves only the wide painting
        // drawn; the set is cleared afterwards so later frames draw both again.
        onClient.hiddenInPortal.add(TrainPaintingTest.of(onClient, world.glow).support());
        assertEquals(Set.of(world.wide.getUUID()), frame(carriage, 1).keySet());
        onClient.hiddenInPortal.clear();

        // Unloading the server level keeps the cached proxies, while client logout and then client
        // level unload each force new ones.
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(host.overworld));
        same(first, frame(carriage, 2), true);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        same(first, last = frame(carriage, 2), false);
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(host.clientLevel));
        same(last, last = frame(carriage, 2), false);

        // A graffiti renderer that always throws lets the test check that one failing painting
        // does not stop the others.
        EntityRenderers.register(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("immersive_paintings:graffiti")),
            ctx -> new EntityRenderer<Entity>(ctx) {
                public void render(Entity p, float yaw, float pt, PoseStack poses, MultiBufferSource b, int light) {
                    throw new IllegalStateException("broken");
                }
            });
        CompoundTag data = wideHeld.entityData();
        data.putString("id", "immersive_paintings:graffiti");
        data.putUUID("UUID", UUID.randomUUID());
        // The broken attachment copies the wide painting's anchor and center but gets the graffiti
        // id and a fresh UUID.
        PaintingAttachment broken = new PaintingAttachment(data, wideHeld.localAnchor(), wideHeld.localCenter(), 2, 1);
        ((TrainPaintingCarrier) onClient).boards$setPaintings(List.of(wideHeld, broken));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is captured so the disable message can be counted, and it is restored in finally
        // even when an assertion fails.
        System.setErr(new PrintStream(log, true));
        try {
            // In both frames only the wide painting produces a proxy; the second frame shows the
            // broken one stays disabled.
            same(last, frame(carriage, 1), false);
            frame(carriage, 1);
        } finally {
            System.setErr(err);
        }
        // Splitting on the message gives two parts only if it appears once with text after it, so
        // the second frame must not log it again.
        assertEquals(2, log.toString().split("Disabled broken train painting render proxy").length, log.toString());
    }
}
