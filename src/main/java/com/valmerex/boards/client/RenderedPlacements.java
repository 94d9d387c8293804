/*
 * Records when each placement block entity was last drawn and picks, along a ray, the closest one
 * drawn recently. `drawn` stamps an entity with the current time in a static weak map. `pick`
 * ignores entries older than one second, removed, in another level, or at the skipped position. It
 * then keeps the smallest model hit distance below the limit. `pickAimed` builds the ray from the
 * player's eye over the block interaction range and narrows it using the vanilla hit result.
 */
package com.valmerex.boards.client;

import com.valmerex.boards.block.PlacementBlockEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class RenderedPlacements {

    private static final long FRESH_MS = 1000;

    /**
     * Weak keys let entries vanish once nothing else references the block entity.
     */
    private static final Map<PlacementBlockEntity, Long> DRAWN = new WeakHashMap<>();

    private RenderedPlacements() {}

    public static void drawn(PlacementBlockEntity placement) {
        DRAWN.put(placement, Util.getMillis());
    }

    public static @Nullable PlacementBlockEntity pickAimed(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return null;

        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getViewVector(1).scale(player.blockInteractionRange()));
        double limit = player.blockInteractionRange();
        BlockPos skip = null;
        HitResult hit = mc.hitResult;
        if (hit != null && hit.getType() != HitResult.Type.MISS) {
            // A model behind the vanilla hit cannot win, because the limit shrinks to that hit's
            // distance.
            limit = Math.min(limit, hit.getLocation().distanceTo(eye));
            // The block the vanilla ray already hit is excluded from the search.
            if (hit instanceof BlockHitResult block) skip = block.getBlockPos();
        }
        return pick(mc.level, eye, end, limit, skip);
    }

    public static @Nullable PlacementBlockEntity pick(Level level, Vec3 origin, Vec3 end,
                                                      double limit, @Nullable BlockPos skip) {
        long now = Util.getMillis();
        PlacementBlockEntity best = null;
        // Starting at `limit` with a strict comparison rejects hits exactly at the limit.
        double bestDistance = limit;
        for (Map.Entry<PlacementBlockEntity, Long> entry : DRAWN.entrySet()) {
            PlacementBlockEntity placement = entry.getKey();
            if (placement == null || now - entry.getValue() > FRESH_MS
                || placement.isRemoved() || placement.getLevel() != level
                || placement.getBlockPos().equals(skip)) {
                continue;
            }
            double distance = placement.modelHitDistance(origin, end);
            // Negative results from `modelHitDistance` are discarded.
            if (distance >= 0 && distance < bestDistance) {
                best = placement;
                bestDistance = distance;
            }
        }
        return best;
    }
}
