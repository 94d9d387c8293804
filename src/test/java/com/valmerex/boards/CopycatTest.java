/*
 * Tests the copycat: setting its material by using a block item on it, using its rendered model
 * where the placement has moved it away from the block, and the server's reach check for that use.
 * It also tests the ray and radius math in PlacementRay. The host is an instance field, so each
 * test starts its own.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.math.Axis;
import com.valmerex.boards.block.*;
import com.valmerex.boards.board.BoardPlacement;
import com.valmerex.boards.client.*;
import com.valmerex.boards.network.*;
import com.valmerex.boards.registry.ModRegistry;
import host.GameHost;
import java.util.List;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

class CopycatTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private final GameHost host = GameHost.start();

    @Test
    void material() {
        BlockPos c = new BlockPos(0, 1, 2);
        // Zero offset, so the model overlaps its own block and aiming at the block centre hits it.
        CopycatBlockEntity be = copycat(c, 0);
        Inventory inv = host.player.getInventory();
        // Each new material takes one item and plays that block's place sound; the old material is
        // not given back.
        click(Vec3.atCenterOf(c), new ItemStack(Items.STONE, 2));
        assertEquals(Blocks.STONE.defaultBlockState(), be.getMaterial());
        assertEquals(SoundEvents.STONE_PLACE, host.overworld.sounds.getLast().sound());
        assertEquals(1, inv.countItem(Items.STONE));
        click(Vec3.atCenterOf(c), new ItemStack(Items.OAK_PLANKS, 2));
        assertEquals(Blocks.OAK_PLANKS.defaultBlockState(), be.getMaterial());
        assertEquals(SoundEvents.WOOD_PLACE, host.overworld.sounds.getLast().sound());
        assertEquals(List.of(1, 1), List.of(inv.countItem(Items.STONE), inv.countItem(Items.OAK_PLANKS)));
        int sounds = host.overworld.sounds.size();
        // Using the same planks again on a planks copycat changes nothing: no item is taken and no
        // sound plays.
        host.client.startUseItem();
        assertEquals(List.of(1, 1), List.of(inv.countItem(Items.STONE), inv.countItem(Items.OAK_PLANKS)));
        assertEquals(sounds, host.overworld.sounds.size());
        // Creative consumes nothing; the new hand stack replaced the one remaining plank, leaving
        // two stone and no planks.
        host.player.setCreative(true);
        click(Vec3.atCenterOf(c), new ItemStack(Items.STONE));
        assertEquals(Blocks.STONE.defaultBlockState(), be.getMaterial());
        assertEquals(List.of(2, 0), List.of(inv.countItem(Items.STONE), inv.countItem(Items.OAK_PLANKS)));
        // A non-block item opens the placement editor, and the client's copy of the material
        // matches the server's.
        click(Vec3.atCenterOf(c), new ItemStack(Items.STICK));
        assertInstanceOf(PlacementScreen.class, host.client.screen);
        assertEquals(be.getMaterial(), ((CopycatBlockEntity) host.clientLevel.getBlockEntity(c)).getMaterial());
    }

    @Test
    void aimedUse() {
        // Util.timeSource returns nanoseconds from ms[0], so the test moves the clock by editing
        // the array.
        long[] ms = {10_000};
        Util.timeSource = () -> ms[0] * 1_000_000;
        BlockPos c = new BlockPos(-2, 1, 2), front = new BlockPos(0, 1, 3);
        host.overworld.setBlockAndUpdate(front.south(), Blocks.STONE.defaultBlockState());
        // Offset 2 moves the model from x -2 to x 0, which the drawn pose's translation confirms.
        CopycatBlockEntity be = copycat(c, 2);
        assertEquals(c.getX() + 2, host.client.renderFrame(0).models.getFirst().pose().m30(), 1e-6);
        // This aim passes through the model at z 2 before reaching the stone's north face at z 4.
        Vec3 aim = new Vec3(0.5, 1.62, 4);
        // The model is used: material set, one stone taken, main hand swung, and nothing placed
        // against the stone.
        click(aim, new ItemStack(Items.STONE, 3));
        assertEquals(Blocks.STONE.defaultBlockState(), be.getMaterial());
        assertEquals(2, host.player.getMainHandItem().getCount());
        assertEquals(MAIN, host.localPlayer.swungHand);
        assertTrue(host.overworld.getBlockState(front).isAir());

        // Aiming above the model touches nothing, so no hand swings.
        click(new Vec3(0.5, 3.5, 4), new ItemStack(Items.OAK_PLANKS));
        assertNull(host.localPlayer.swungHand);
        // Sneaking skips the model and places the planks against the stone as vanilla would.
        host.player.setShiftKeyDown(true);
        click(aim, new ItemStack(Items.OAK_PLANKS));
        host.player.setShiftKeyDown(false);
        assertTrue(host.overworld.getBlockState(front).is(Blocks.OAK_PLANKS));
        host.overworld.removeBlock(front, false);
        ms[0] += 1001;
        click(aim, new ItemStack(Items.OAK_PLANKS));
        assertTrue(host.overworld.getBlockState(front).is(Blocks.OAK_PLANKS));
        assertEquals(Blocks.STONE.defaultBlockState(), be.getMaterial());

        BlockPos near = new BlockPos(-2, 1, 1);
        copycat(near, 2);
        // A frame is drawn first so the new model is among the rendered ones that pick searches.
        host.client.renderFrame(0);
        Vec3 eye = host.localPlayer.getEyePosition(), end = eye.add(0, 0, 4.5);
        // pick returns the nearest model on the ray; passing one as the last argument skips it and
        // gives the farther c.
        assertSame(host.clientLevel.getBlockEntity(near), RenderedPlacements.pick(host.clientLevel, eye, end, 4.5, null));
        assertSame(host.clientLevel.getBlockEntity(c), RenderedPlacements.pick(host.clientLevel, eye, end, 4.5, near));
        host.overworld.removeBlock(near, false);
        // A real block at (0,1,1) in front of the model takes the click, so the planks go on its
        // north side at (0,1,0).
        host.overworld.setBlockAndUpdate(new BlockPos(0, 1, 1), Blocks.STONE.defaultBlockState());
        click(aim, new ItemStack(Items.OAK_PLANKS));
        assertTrue(host.overworld.getBlockState(new BlockPos(0, 1, 0)).is(Blocks.OAK_PLANKS));

        host.player.setItemInHand(MAIN, new ItemStack(Items.OAK_PLANKS, 2));
        host.player.setPos(0.5, -0.12, -4); // eye 6.5 from the model centre; reach 4.5 + radius 0.87 + slack 1
        assertFalse(ModNetwork.applyUseModel(host.player, c, MAIN));
        // At z -3.7 the eye is 6.2 from the model centre (0.5, 1.5, 2.5), inside the 6.37 limit,
        // so the use goes through.
        host.player.setPos(0.5, -0.12, -3.7);
        assertTrue(ModNetwork.applyUseModel(host.player, c, MAIN));
        assertEquals(Blocks.OAK_PLANKS.defaultBlockState(), be.getMaterial());
        host.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.STONE));
        // The packet names the hand, so the off-hand stone becomes the material.
        PacketDistributor.sendToServer(new UseModelPayload(c, InteractionHand.OFF_HAND));
        assertEquals(Blocks.STONE.defaultBlockState(), be.getMaterial());
    }

    @Test
    void ray() {
        List<AABB> boxes = List.of(new AABB(0, 0, 0, 2, 1, 1), new AABB(-3, 0, 0, -2, 1, 1));
        Quaternionf yaw = Axis.YP.rotationDegrees(90);
        Vec3 centre = new Vec3(0.5, 0.5, 0.5);
        // The 90-degree yaw about the block centre turns the 2-long box to span z -1 to 1, so a
        // ray from z -5 meets it after 4; the result is a distance, not a fraction of the 10-long
        // ray.
        assertEquals(4, PlacementRay.hit(boxes, centre, yaw, new Vec3(0.5, 0.5, -5), new Vec3(0.5, 0.5, 5)), 1e-5);
        // At y 2 the ray passes above both boxes, which span y 0 to 1, so -1 signals a miss.
        assertEquals(-1, PlacementRay.hit(boxes, centre, yaw, new Vec3(0.5, 2, -5), new Vec3(0.5, 2, 5)));
        // The radius is measured from the block centre (0.5,0.5,0.5) to the farthest box corner:
        // sqrt(0.75) for a unit cube, and 3.5² + 0.5² + 0.5² = 12.75 for the corner at x -3.
        assertEquals(Math.sqrt(0.75), PlacementRay.radius(List.of(new AABB(0, 0, 0, 1, 1, 1))), 1e-9);
        assertEquals(Math.sqrt(12.75), PlacementRay.radius(boxes), 1e-9);
    }

    /**
     * Places a copycat with its model moved x blocks along +x.
     */
    private CopycatBlockEntity copycat(BlockPos pos, float x) {
        host.overworld.setBlockAndUpdate(pos, ModRegistry.COPYCAT_BLOCK.get().defaultBlockState());
        CopycatBlockEntity be = (CopycatBlockEntity) host.overworld.getBlockEntity(pos);
        be.setPlacement(new BoardPlacement(x, 0, 0, 0, 0, 0));
        return be;
    }

    private void click(Vec3 aim, ItemStack stack) {
        // Cleared first so swungHand shows only this click's swing.
        host.localPlayer.swungHand = null;
        host.player.setItemInHand(MAIN, stack);
        host.player.lookAt(aim);
        host.client.pick();
        host.client.startUseItem();
    }
}
