/*
 * Checks that with the host started without the create mod, sneaking with a wrench while aimed at
 * a placed board does nothing. The interaction key event stays uncancelled, and a
 * PickUpModelPayload sent for that position leaves the block state unchanged.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.equipment.wrench.WrenchItem;
import com.valmerex.boards.block.PlacementBlockEntity;
import com.valmerex.boards.board.BoardPlacement;
import com.valmerex.boards.network.PickUpModelPayload;
import com.valmerex.boards.registry.ModRegistry;
import host.GameHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class NoCreatePickUpTest {
    @Test
    void pickUpDoesNothing() {
        GameHost h = GameHost.start();
        BlockPos pos = new BlockPos(0, 1, 1);
        BlockState board = ModRegistry.BOARD_BLOCKS.get("number_board_small").get().defaultBlockState();
        h.overworld.setBlockAndUpdate(pos, board);
        ((PlacementBlockEntity) h.overworld.getBlockEntity(pos)).setPlacement(new BoardPlacement(0, 1, 0, 0, 0, 0));
        h.player.setShiftKeyDown(true);
        // The wrench is built directly from WrenchItem rather than taken from a registry, so it
        // exists even though the host was started without create.
        h.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new WrenchItem(new Item.Properties())));
        h.client.renderFrame(0);
        h.player.lookAt(new Vec3(0.5, 2.5, 1.95));
        h.client.pick();
        var key = new InputEvent.InteractionKeyMappingTriggered(InteractionHand.MAIN_HAND, true);
        NeoForge.EVENT_BUS.post(key);
        // An uncancelled event means no handler claimed the wrench click.
        assertFalse(key.isCanceled());
        PacketDistributor.sendToServer(new PickUpModelPayload(pos));
        // assertSame on the state shows the pick-up request neither removed nor changed the board.
        assertSame(board, h.overworld.getBlockState(pos));
    }
}
