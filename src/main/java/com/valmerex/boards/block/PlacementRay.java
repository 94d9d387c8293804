package com.valmerex.boards.block;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Ray casting and bounds for placement bodies made of one or several model boxes. */
public final class PlacementRay {
    private PlacementRay() {
    }

    /**
     * Distance along the world ray from {@code from} to the earliest hit on any part, or -1 when
     * the ray misses every part. The ray is carried into the model's local space, where the parts
     * are intersected as axis-aligned boxes; the rotation keeps distances unchanged.
     */
    public static double hit(List<AABB> boxes, Vec3 center, Quaternionf rotation,
                             Vec3 from, Vec3 to) {
        // invert writes into a new quaternion, leaving the caller's rotation unchanged.
        Quaternionf inverse = rotation.invert(new Quaternionf());
        Vec3 localFrom = toModel(inverse, center, from);
        Vec3 localTo = toModel(inverse, center, to);

        // -1 is the miss value. Any real hit distance is zero or more.
        double nearest = -1;
        for (AABB box : boxes) {
            // clip reports the nearest point on this part; the earliest hit across parts wins.
            Optional<Vec3> clip = box.clip(localFrom, localTo);
            if (clip.isEmpty()) {
                continue;
            }
            // Rotation and translation keep lengths, so this model-space distance is also the
            // world distance, up to float rounding.
            double distance = localFrom.distanceTo(clip.get());
            if (nearest < 0 || distance < nearest) {
                nearest = distance;
            }
        }
        return nearest;
    }

    /** Converts a world point into model space, whose center is (0.5, 0.5, 0.5). */
    private static Vec3 toModel(Quaternionf inverse, Vec3 center, Vec3 world) {
        // The center is subtracted in double before narrowing to float, which keeps precision at
        // large world coordinates.
        Vector3f local = new Vector3f((float) (world.x - center.x),
                (float) (world.y - center.y), (float) (world.z - center.z));
        inverse.transform(local);
        return new Vec3(local.x + 0.5, local.y + 0.5, local.z + 0.5);
    }

    /** Distance from the model center to the farthest corner of any part, for reach checks. */
    public static double radius(List<AABB> boxes) {
        // Measured from (0.5, 0.5, 0.5). For the unit box this gives sqrt(0.75), about 0.866.
        double radius = 0;
        for (AABB box : boxes) {
            for (int corner = 0; corner < 8; corner++) {
                // The three bits of corner pick min or max per axis. For example, 5 (binary 101)
                // is maxX, minY, maxZ.
                double x = ((corner & 1) == 0 ? box.minX : box.maxX) - 0.5;
                double y = ((corner & 2) == 0 ? box.minY : box.maxY) - 0.5;
                double z = ((corner & 4) == 0 ? box.minZ : box.maxZ) - 0.5;
                radius = Math.max(radius, Math.sqrt(x * x + y * y + z * z));
            }
        }
        return radius;
    }
}
