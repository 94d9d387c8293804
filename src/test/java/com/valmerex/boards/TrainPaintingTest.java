/*
 * Tests capturing Immersive Paintings entities onto a Create carriage and returning them to the
 * world. It covers which paintings are taken, NBT round trips of the contraption and of single
 * attachments, and restoring after rotation and after mirroring. It also covers backing up a
 * painting whose UUID is taken elsewhere, attachment validation and the geometry helpers. Each
 * test calls carriage() first, since it starts the host and sets level and the three painting
 * fields; TrainPaintingDrawTest reuses it.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.contraptions.*;
import com.simibubi.create.content.trains.entity.CarriageContraption;
import com.valmerex.boards.compat.painting.*;
import com.valmerex.boards.create.painting.TrainPaintingCarrier;
import host.GameHost;
import java.util.*;
import java.util.function.Consumer;
import net.conczin.immersive_paintings.entity.ImmersivePaintingEntity;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class TrainPaintingTest {
    /**
     * The carriage is the three blocks from ANCHOR to EAST2 along +x; the stone two south of
     * ANCHOR stays outside it.
     */
    static final BlockPos ANCHOR = new BlockPos(0, 1, 0), EAST2 = ANCHOR.offset(2, 0, 0);
    GameHost host;
    ServerLevel level;
    /**
     * wide hangs two wide on the north side of the middle block, glow lies on top of EAST2 turned
     * 90, and outside hangs on the stone outside the carriage.
     */
    ImmersivePaintingEntity wide, glow, outside;

    /**
     * Starts the host with both mods, places the stone and paintings, then assembles the three
     * blocks and removes them with a zero offset. Removal is expected to take the two paintings
     * they support out of the level.
     */
    CarriageContraption carriage() {
        level = (host = GameHost.start("create", "immersive_paintings")).overworld;
        List<BlockPos> blocks = List.of(ANCHOR, ANCHOR.east(), EAST2);
        for (BlockPos p : List.of(ANCHOR, ANCHOR.east(), EAST2, ANCHOR.south().south()))
            level.setBlockAndUpdate(p, Blocks.STONE.defaultBlockState());
        wide = painting("painting", 2, ANCHOR.east().north(), Direction.NORTH, 0);
        glow = painting("glow_painting", 1, EAST2.above(), Direction.UP, 90);
        outside = painting("painting", 1, ANCHOR.south(), Direction.NORTH, 0);
        CarriageContraption c = new CarriageContraption();
        c.assemble(level, ANCHOR, blocks);
        c.removeBlocksFromWorld(level, BlockPos.ZERO);
        return c;
    }

    static Entity spawn(String id, Level level) {
        return BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id)).create(level);
    }

    /**
     * setSize is called before setPos and setDirection, and the entity is added to the level at
     * the end.
     */
    ImmersivePaintingEntity painting(String type, int width, BlockPos pos, Direction facing, int rotation) {
        ImmersivePaintingEntity p = (ImmersivePaintingEntity) spawn("immersive_paintings:" + type, level);
        p.setSize(width, 1);
        p.setPos(pos);
        p.setDirection(facing, rotation);
        level.addFreshEntity(p);
        return p;
    }

    /**
     * Contraptions are cast to TrainPaintingCarrier to reach the held attachment list.
     */
    static List<PaintingAttachment> held(Contraption c) { return ((TrainPaintingCarrier) c).boards$getPaintings(); }

    /**
     * Finds the held attachment by the UUID in its entity data, and throws NoSuchElementException
     * if that painting was not captured.
     */
    static PaintingAttachment of(Contraption c, Entity e) {
        return held(c).stream().filter(a -> a.entityData().getUUID("UUID").equals(e.getUUID())).findFirst().orElseThrow();
    }

    static void near(Vec3 want, Vec3 got) { assertTrue(want.distanceTo(got) < 1e-6, want + " != " + got); }

    /**
     * Looks the restored painting up by UUID and checks its type, facing, saved Rotation and
     * width. The support is the block on the side opposite its facing and must be stone, and the
     * position must be within 1e-6 of center.
     */
    void hung(ImmersivePaintingEntity original, Direction facing, int rotation, BlockPos support, Vec3 center) {
        ImmersivePaintingEntity p = (ImmersivePaintingEntity) level.getEntity(original.getUUID());
        CompoundTag tag = new CompoundTag();
        p.save(tag);
        assertEquals(List.of(original.getType(), facing, rotation, original.getPaintingWidth()),
            List.of(p.getType(), p.getDirection(), tag.getInt("Rotation"), p.getPaintingWidth()));
        assertEquals(support, p.getPos().relative(facing.getOpposite()));
        assertSame(Blocks.STONE, level.getBlockState(support).getBlock());
        near(center, p.position());
    }

    @Test
    void capturesSavesAndRestores() {
        CarriageContraption c = carriage();
        assertNull(level.getEntity(wide.getUUID()));
        assertNull(level.getEntity(glow.getUUID()));
        assertSame(outside, level.getEntity(outside.getUUID()));
        // Width and height come from setSize, and rotation from setDirection.
        assertEquals(List.of(2, 1, 90), List.of(of(c, wide).width(), of(c, wide).height(), of(c, glow).rotation()));

        CompoundTag tag = c.writeNBT(level.registryAccess(), false);
        ListTag list = tag.getList("ValmeRexBoardsPaintings", Tag.TAG_COMPOUND);
        // Only the two captured paintings are saved. The appended empty compound must be skipped
        // on read, since the loaded list still equals the original.
        assertEquals(2, list.size());
        list.add(new CompoundTag());
        tag.put("ValmeRexBoardsPaintings", list);
        CarriageContraption loaded = new CarriageContraption();
        loaded.readNBT(level, tag, false);
        assertEquals(held(c), held(loaded));

        AbstractContraptionEntity e = (AbstractContraptionEntity) spawn("create:carriage_contraption", level);
        e.setContraption(loaded);
        // With the carriage at (10,1,0) and yaw 90, local +x maps to world -z, so the middle block
        // lands at (10,1,-1). The north-facing wide painting comes back facing WEST with rotation
        // 270, its center 1/32 west of that block's face at x = 10, giving 9.96875. The glow
        // painting's rotation goes from 90 to 0.
        e.setPos(10, 1, 0);
        e.setYRot(90);
        level.addFreshEntity(e);
        e.disassemble();
        hung(wide, Direction.WEST, 270, new BlockPos(10, 1, -1), new Vec3(9.96875, 1.5, 0));
        hung(glow, Direction.UP, 0, new BlockPos(10, 1, -2), new Vec3(10.5, 2.03125, -1.5));
        assertSame(outside, level.getEntity(outside.getUUID()));
        // The held list is empty once both paintings are back in the level.
        assertTrue(held(loaded).isEmpty());
    }

    @Test
    void restoresMirrored() {
        CarriageContraption c = carriage();
        // Mirroring LEFT_RIGHT at offset (0,1,10) turns the wide painting from NORTH to SOUTH, its
        // center 1/32 past the support's south face at z = 11. The glow painting keeps UP and
        // rotation 90.
        c.addBlocksToWorld(level, new StructureTransform(new BlockPos(0, 1, 10), 0, Direction.Axis.Y, Mirror.LEFT_RIGHT));
        hung(wide, Direction.SOUTH, 0, new BlockPos(0, 1, 10), new Vec3(1, 1.5, 11.03125));
        hung(glow, Direction.UP, 90, new BlockPos(2, 1, 10), new Vec3(2.5, 2.03125, 10.5));
        assertTrue(held(c).isEmpty());
    }

    @Test
    void keepsAndBacksUpWhatCannotBeRestored() {
        CarriageContraption c = carriage();
        PaintingAttachment w = of(c, wide);
        // A separate nether level on the same server receives the blocks, while level still points
        // at the overworld.
        ServerLevel nether = new ServerLevel(level.getServer(),
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether")));
        // other takes wide's UUID with a carriage entity, and twin takes glow's UUID as a glow
        // painting, so each painting's UUID is already in use in the nether.
        Entity other = spawn("create:carriage_contraption", nether), twin = spawn("immersive_paintings:glow_painting", nether);
        other.setUUID(wide.getUUID());
        twin.setUUID(glow.getUUID());
        nether.addFreshEntity(other);
        nether.addFreshEntity(twin);
        StructureTransform t = new StructureTransform(new BlockPos(5, 1, 5), 0, Direction.Axis.Y, Mirror.NONE);
        c.addBlocksToWorld(nether, t);

        // Only wide stays held, and both entities already in the nether stay as they are.
        assertEquals(List.of(w), held(c));
        assertSame(other, nether.getEntity(wide.getUUID()));
        assertSame(twin, nether.getEntity(glow.getUUID()));
        // The recovery record is read from the overworld's data storage even though the blocks
        // went to the nether.
        CompoundTag saved = level.getDataStorage().all().get("valmerex_boards_painting_recovery")
            .save(new CompoundTag(), level.registryAccess()).getCompound("Paintings");
        assertEquals(Set.of(wide.getUUID().toString()), saved.getAllKeys());
        CompoundTag entry = saved.getCompound(wide.getUUID().toString());
        // Each record keeps the full transform as the dimension, the axis name, the mirror name,
        // the angle and the offset as BlockPos.asLong. The attachment itself is stored under
        // Attachment.
        assertEquals(List.of("minecraft:the_nether", "y", "none", 0, t.offset.asLong()), List.of(entry.getString("Dimension"),
            entry.getString("Axis"), entry.getString("Mirror"), entry.getInt("Angle"), entry.getLong("Offset")));
        assertEquals(Optional.of(w), PaintingAttachment.read(entry.getCompound("Attachment")));
    }

    /**
     * A valid graffiti tag: Facing 2 is NORTH's 3D data value, and Rotation is 180.
     */
    static CompoundTag entity() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", "immersive_paintings:glow_graffiti");
        tag.putUUID("UUID", UUID.randomUUID());
        tag.putInt("Facing", 2);
        tag.putInt("Rotation", 180);
        return tag;
    }

    /**
     * Applies one defect to a valid tag and expects the constructor to throw
     * IllegalArgumentException; width and center y let a test break those inputs instead.
     */
    static void rejects(Consumer<CompoundTag> breaks, int width, double y) {
        CompoundTag t = entity();
        breaks.accept(t);
        assertThrows(IllegalArgumentException.class, () -> new PaintingAttachment(t, BlockPos.ZERO, new Vec3(0, y, 0), width, 1));
    }

    @Test
    void attachmentChecksAndRoundTrip() {
        CompoundTag data = entity();
        PaintingAttachment a = new PaintingAttachment(data, new BlockPos(-2, 3, 4), new Vec3(-1.5, 3.5, 4.9), 2, 1);
        // Changing the tag passed in and the tag entityData returns must not change facing, which
        // stays NORTH from the original Facing 2.
        data.putInt("Facing", 3);
        a.entityData().putInt("Facing", 4);
        assertEquals(List.of(Direction.NORTH, 180), List.of(a.facing(), a.rotation()));
        assertEquals(Optional.of(a), PaintingAttachment.read(a.write()));
        // Each rejected case changes one thing: a non-Immersive-Paintings id, no UUID, no Facing,
        // Facing 6 (outside 0 to 5), width 0, or a NaN center.
        rejects(t -> t.putString("id", "minecraft:painting"), 1, 0);
        rejects(t -> t.remove("UUID"), 1, 0);
        rejects(t -> t.remove("Facing"), 1, 0);
        rejects(t -> t.putInt("Facing", 6), 1, 0);
        rejects(t -> {}, 0, 0);
        rejects(t -> {}, 1, Double.NaN);
        // read must return Optional.empty rather than throw when Anchor is missing, Center is an
        // empty list, Width is missing or Entity is an empty compound.
        for (Consumer<CompoundTag> breaks : List.<Consumer<CompoundTag>>of(t -> t.remove("Anchor"),
                t -> t.put("Center", new ListTag()), t -> t.remove("Width"), t -> t.put("Entity", new CompoundTag()))) {
            CompoundTag t = a.write();
            breaks.accept(t);
            assertEquals(Optional.empty(), PaintingAttachment.read(t));
        }
    }

    @Test
    void geometry() {
        // Offsets are measured from the anchor block center. A 2 by 1 north-facing painting shifts
        // half a block toward -x and 0.46875 (0.5 minus 1/32) toward +z, its support side.
        near(new Vec3(-0.5, 0, 0.46875), PaintingGeometry.centerOffset(Direction.NORTH, 0, 2, 1));
        near(new Vec3(0.5, -0.46875, -0.5), PaintingGeometry.centerOffset(Direction.UP, 0, 2, 2));
        near(new Vec3(-0.5, 0.46875, 0.5), PaintingGeometry.centerOffset(Direction.DOWN, 90, 2, 2));
        BlockPos p = new BlockPos(-3, 5, -7);
        Vec3 center = Vec3.atCenterOf(p).add(PaintingGeometry.centerOffset(Direction.EAST, 0, 2, 2));
        // anchorForCenter inverts centerOffset: a center built from p maps back to p.
        assertEquals(p, PaintingGeometry.anchorForCenter(center, Direction.EAST, 0, 2, 2));
        PaintingAttachment a = new PaintingAttachment(entity(), BlockPos.ZERO, new Vec3(1, 2, 3), 3, 4);
        // For a 3 by 4 painting centered at (1,2,3), the box extends 2.625 from the center on
        // every axis, whatever the facing: for example, 1 - 2.625 = -1.625 and 1 + 2.625 = 3.625.
        assertEquals(new AABB(-1.625, -0.625, 0.375, 3.625, 4.625, 5.625), PaintingGeometry.localBounds(a));
    }
}
