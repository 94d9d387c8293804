/*
 * With Create loaded, checks the wrench on a small board and a copycat. A plain wrench click
 * toggles glow, reports it on the action bar and plays Create's rotate sound. Without build
 * permission, or with other items, each block keeps its own use. A sneaking wrench picks up the
 * block, or its displaced model, as an item carrying its block-entity data. setUp places both
 * blocks through the item-use path before each test.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.*;

import com.valmerex.boards.block.*;
import com.valmerex.boards.board.BoardPlacement;
import com.valmerex.boards.client.NumberBoardScreen;
import com.valmerex.boards.network.*;
import com.valmerex.boards.registry.ModRegistry;
import host.GameHost;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

class CreateWrenchTest {
    /**
     * The board hangs on the north face of the stone at z 2, and the copycat on the south face of
     * the stone at z -2.
     */
    static final BlockPos BOARD = new BlockPos(0, 1, 1), COPY = new BlockPos(0, 1, -1);
    /**
     * BOARD_AIM hits the board's plate near the stone; MODEL_AIM is one block higher, where a y
     * offset of 1 draws the model.
     */
    static final Vec3 BOARD_AIM = new Vec3(0.5, 1.5, 1.9), MODEL_AIM = new Vec3(0.5, 2.5, 1.95);
    GameHost h;
    Item wrench, boardItem;

    @BeforeEach
    void setUp() {
        h = GameHost.start("create");
        wrench = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "wrench"));
        boardItem = ModRegistry.BOARD_ITEMS.get("number_board_small").get();
        h.overworld.setBlockAndUpdate(BOARD.south(), Blocks.STONE.defaultBlockState());
        h.overworld.setBlockAndUpdate(COPY.north(), Blocks.STONE.defaultBlockState());
        // Using at z 2 hits the stone's north face and puts the board at BOARD; using at z -1 hits
        // the other stone's south face and puts the copycat at COPY.
        use(boardItem, new Vec3(0.5, 1.5, 2));
        use(ModRegistry.COPYCAT_ITEM.get(), new Vec3(0.5, 1.5, -1));
    }

    void use(Item item, Vec3 at) {
        h.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        h.player.lookAt(at);
        h.client.pick();
        h.client.startUseItem();
    }

    PlacementBlockEntity be(BlockPos pos) { return (PlacementBlockEntity) h.overworld.getBlockEntity(pos); }

    void assertToggled(BlockPos pos, boolean glow, int rotates) {
        assertEquals(glow, be(pos).isGlowing());
        assertEquals(glow ? "Glow on" : "Glow off", h.localPlayer.actionBar.getString());
        // The sound count is cumulative over the test, so each toggle raises it by one.
        assertEquals(rotates, h.overworld.sounds.stream().filter(s -> s.sound().getLocation().getPath().equals("wrench_rotate")).count());
    }

    @Test
    void wrenchTogglesGlow() {
        // The 0.5 x offset sends the glow to a light block; the board is on the stone's north
        // face, so +x points east.
        PacketDistributor.sendToServer(new SaveBoardPayload(BOARD, "7A", new BoardPlacement(0.5f, 0, 0, 0, 0, 0), false, true));
        use(wrench, BOARD_AIM);
        assertToggled(BOARD, true, 1);
        assertEquals(Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15), h.overworld.getBlockState(BOARD.east()));
        use(wrench, BOARD_AIM);
        assertToggled(BOARD, false, 2);
        assertTrue(h.overworld.getBlockState(BOARD.east()).isAir());
        // The copycat has no offset, so the block itself gives level 15.
        use(wrench, Vec3.atCenterOf(COPY));
        assertToggled(COPY, true, 3);
        assertEquals(15, h.overworld.getLightEmission(COPY));
    }

    @Test
    void otherUsesKeepBlockBehaviour() {
        // Without build permission the wrench is not handled, and the board's own use opens its
        // editor.
        h.player.setMayBuild(false);
        use(wrench, BOARD_AIM);
        assertFalse(be(BOARD).isGlowing());
        assertInstanceOf(NumberBoardScreen.class, h.client.screen);
        h.player.setMayBuild(true);
        // With permission, a non-wrench item still sets the copycat's material.
        use(Items.STONE, Vec3.atCenterOf(COPY));
        assertEquals(Blocks.STONE.defaultBlockState(), ((CopycatBlockEntity) be(COPY)).getMaterial());
    }

    /**
     * Saves a y offset of 1 to lift the model off its block, draws a frame so the client knows
     * where the model is, then picks without clicking.
     */
    void displaceAndAim(Item main, Item off) {
        PacketDistributor.sendToServer(new SaveBoardPayload(BOARD, "7A", new BoardPlacement(0, 1, 0, 0, 0, 0), false, true));
        h.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(main));
        h.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(off));
        h.client.renderFrame(0);
        h.player.lookAt(MODEL_AIM);
        h.client.pick();
    }

    CompoundTag picked(Item item) {
        // Throws if the item never reached the inventory.
        ItemStack got = h.player.getInventory().items().stream().filter(s -> s.is(item)).findFirst().orElseThrow();
        return got.get(DataComponents.BLOCK_ENTITY_DATA).copyTag();
    }

    @Test
    void sneakWrenchPicksUpModel() {
        // Sneaking with the wrench aimed at the lifted model removes the board and gives an item
        // whose data keeps the text.
        h.player.setShiftKeyDown(true);
        displaceAndAim(wrench, Items.AIR);
        h.client.startUseItem();
        assertTrue(h.overworld.getBlockState(BOARD).isAir());
        assertEquals("7A", picked(boardItem).getString("Text"));
    }

    @Test
    void sneakWrenchPicksUpBlock() {
        // Glow on, collision off and zero offset, so both blocks are picked up at their own
        // positions; their items keep text, glow, collision and the material's block name.
        PacketDistributor.sendToServer(new SaveBoardPayload(BOARD, "7A", new BoardPlacement(0, 0, 0, 0, 0, 0), true, false));
        use(Items.STONE, Vec3.atCenterOf(COPY));
        h.player.setShiftKeyDown(true);
        use(wrench, BOARD_AIM);
        use(wrench, Vec3.atCenterOf(COPY));
        assertTrue(h.overworld.getBlockState(BOARD).isAir() && h.overworld.getBlockState(COPY).isAir());
        CompoundTag board = picked(boardItem);
        assertEquals(List.of("7A", true, false), List.of(board.getString("Text"), board.getBoolean("Glow"), board.getBoolean("Collision")));
        assertEquals("minecraft:stone", picked(ModRegistry.COPYCAT_ITEM.get()).getCompound("Material").getString("Name"));
    }

    /**
     * The board is still in the world and no board item was given.
     */
    void assertKept() {
        assertInstanceOf(NumberBoardBlock.class, h.overworld.getBlockState(BOARD).getBlock());
        assertEquals(0, h.player.getInventory().countItem(boardItem));
    }

    @Test
    void pickUpRefusals() {
        // With the wrench only in the off hand, the main-hand interaction event is left
        // uncancelled and nothing is picked up.
        displaceAndAim(Items.STICK, wrench);
        h.player.setShiftKeyDown(true);
        var key = new InputEvent.InteractionKeyMappingTriggered(InteractionHand.MAIN_HAND, true);
        NeoForge.EVENT_BUS.post(key);
        assertFalse(key.isCanceled());
        assertKept();

        displaceAndAim(wrench, Items.AIR);
        h.player.setShiftKeyDown(false);
        // When not sneaking, the click picks nothing up, and a pickup packet sent directly is
        // refused as well.
        h.client.startUseItem();
        PacketDistributor.sendToServer(new PickUpModelPayload(BOARD));
        assertKept();

        h.player.setShiftKeyDown(true);
        // Without build permission a sneaking click is refused.
        h.player.setMayBuild(false);
        h.client.startUseItem();
        assertKept();

        h.player.setMayBuild(true);
        // At z -10 the player is 11 blocks from the board, so the server refuses the packet.
        h.player.setPos(0.5, 0, -10);
        PacketDistributor.sendToServer(new PickUpModelPayload(BOARD));
        assertKept();
    }
}
