/*
 * Places a small number board (text 7A, glowing, no collision) and a stone copycat (glowing) the
 * way a player would, by using items and sending SaveBoardPayload. The tests then check the data
 * across a chunk save and reload, on both the server and client levels. They also check that
 * invalid saved values are cleaned on load, and that broken blocks drop items that carry the data
 * back. setUp runs before each test and fills h; reload replaces h with a new host.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.*;

import com.valmerex.boards.block.*;
import com.valmerex.boards.board.BoardPlacement;
import com.valmerex.boards.network.SaveBoardPayload;
import com.valmerex.boards.registry.ModRegistry;
import host.GameHost;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PersistenceTest {
    /**
     * setUp puts stone south of BOARD and north of COPY, so each position has a neighbouring face
     * to place against.
     */
    static final BlockPos BOARD = new BlockPos(0, 1, 1), COPY = new BlockPos(0, 1, -1);
    /**
     * The point lies on the north face of the stone at z = 2, so using a block item there places
     * it at BOARD, z = 1.
     */
    static final Vec3 BOARD_FACE = new Vec3(0.5, 1.5, 2);
    /**
     * The placement is expected back unchanged after reload and after drop-and-replace; the
     * cleaning test shows an out-of-range value resets it to ZERO instead.
     */
    static final BoardPlacement P = new BoardPlacement(0.5f, 0, 0, 0, 90, 0);
    GameHost h;

    @BeforeEach
    void setUp() {
        h = GameHost.start();
        h.overworld.setBlockAndUpdate(BOARD.south(), Blocks.STONE.defaultBlockState());
        h.overworld.setBlockAndUpdate(COPY.north(), Blocks.STONE.defaultBlockState());
        use(new ItemStack(ModRegistry.BOARD_ITEMS.get("number_board_small").get()), BOARD_FACE);
        // The last two arguments are read back by assertBoard as glowing true and collision false.
        PacketDistributor.sendToServer(new SaveBoardPayload(BOARD, "7A", P, true, false));
        // The point (0.5, 1.5, -1) is the south face of the stone at z = -2, so the copycat lands
        // at COPY.
        use(new ItemStack(ModRegistry.COPYCAT_ITEM.get()), new Vec3(0.5, 1.5, -1));
        // Using stone on the copycat sets its material; later assertions expect the stone default
        // state.
        use(new ItemStack(Items.STONE), Vec3.atCenterOf(COPY));
        // Empty text and ZERO placement leave the copycat's material alone; only glow is read back
        // for it.
        PacketDistributor.sendToServer(new SaveBoardPayload(COPY, "", BoardPlacement.ZERO, true, true));
    }

    /**
     * Aims the player, lets the client pick, then has the server game mode use the stack on the
     * picked block. The cast assumes the pick hit a block.
     */
    void use(ItemStack stack, Vec3 at) {
        h.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        h.player.lookAt(at);
        h.client.pick();
        h.player.gameMode.useItemOn(h.player, h.overworld, stack, InteractionHand.MAIN_HAND, (BlockHitResult) h.client.hitResult);
    }

    static void assertBoard(BlockEntity be) {
        NumberBoardBlockEntity b = (NumberBoardBlockEntity) be;
        assertEquals(List.of("7A", true, false, P), List.of(b.getText(), b.isGlowing(), b.hasCollision(), b.getPlacement()));
    }

    /**
     * Restarts the host and loads the saved chunk tag into the new overworld, so only what the
     * chunk saved carries over.
     */
    void reload(CompoundTag chunk) {
        h = GameHost.start();
        h.overworld.loadChunk(chunk);
    }

    @Test
    void savedAndLoaded() {
        assertBoard(h.clientLevel.getBlockEntity(BOARD));
        // A glowing board keeps a level-15 light block in the cell east of it.
        BlockPos light = BOARD.east();
        BlockState lit = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15);
        assertEquals(lit, h.overworld.getBlockState(light));
        // The light is removed before saving, so the chunk holds air there; after loading it is
        // still air and only comes back once the server runs its queued tasks.
        h.overworld.removeBlock(light, false);
        reload(h.overworld.saveChunk());
        assertTrue(h.overworld.getBlockState(light).isAir());
        h.server.runTasks();
        assertEquals(lit, h.overworld.getBlockState(light));
        // The client level must receive the same reloaded data, so both sides are checked.
        for (var level : List.of(h.overworld, h.clientLevel)) {
            assertBoard(level.getBlockEntity(BOARD));
            CopycatBlockEntity copy = (CopycatBlockEntity) level.getBlockEntity(COPY);
            assertEquals(List.of(Blocks.STONE.defaultBlockState(), true), List.of(copy.getMaterial(), copy.isGlowing()));
        }
    }

    @Test
    void loadCleansBadData() {
        CompoundTag chunk = h.overworld.saveChunk();
        // Every block entity in the chunk, board and copycat alike, gets the same bad values.
        for (Tag t : chunk.getList("BlockEntities", Tag.TAG_COMPOUND)) {
            CompoundTag be = (CompoundTag) t;
            be.putString("Text", "7a!b9999");
            be.getCompound("Placement").putFloat("Yaw", 181);
            be.remove("Collision");
        }
        reload(chunk);
        NumberBoardBlockEntity board = (NumberBoardBlockEntity) h.overworld.getBlockEntity(BOARD);
        // Expected cleaning: uppercase, drop the !, keep five characters. So 7a!b9999 becomes
        // 7AB9999 and is cut to 7AB99.
        assertEquals("7AB99", board.getText());
        // A yaw of 181 is out of range, and the whole placement resets to ZERO rather than being
        // clamped.
        assertEquals(BoardPlacement.ZERO, board.getPlacement());
        // A missing Collision key loads as true.
        assertTrue(board.hasCollision());
    }

    @Test
    void dropsKeepData() {
        h.player.gameMode.destroyBlock(BOARD);
        h.player.gameMode.destroyBlock(COPY);
        // destroyBlock makes each block drop one item entity inside its own cell, which drop looks
        // for.
        ItemStack board = drop(BOARD, ModRegistry.BOARD_ITEMS.get("number_board_small").get());
        CompoundTag tag = board.get(DataComponents.BLOCK_ENTITY_DATA).copyTag();
        assertEquals(List.of("7A", true, false), List.of(tag.getString("Text"), tag.getBoolean("Glow"), tag.getBoolean("Collision")));
        assertEquals("Number: 7A", board.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).get(1).getString());
        CompoundTag copy = drop(COPY, ModRegistry.COPYCAT_ITEM.get()).get(DataComponents.BLOCK_ENTITY_DATA).copyTag();
        // Copycat material is saved as a block-state compound whose Name is the block id.
        assertEquals(List.of("minecraft:stone", true), List.of(copy.getCompound("Material").getString("Name"), copy.getBoolean("Glow")));

        // Placing the dropped stack again, with no SaveBoardPayload, must restore both the
        // GLOW/COLLISION state properties and the block entity data.
        use(board, BOARD_FACE);
        var state = h.overworld.getBlockState(BOARD);
        assertEquals(List.of(true, false), List.of(state.getValue(PlacementBlock.GLOW), state.getValue(PlacementBlock.COLLISION)));
        assertBoard(h.overworld.getBlockEntity(BOARD));
    }

    /**
     * Exactly one item entity with count 1 must lie inside the broken block's cell; getFirst
     * throws NoSuchElementException if none dropped.
     */
    ItemStack drop(BlockPos pos, Item item) {
        List<ItemEntity> drops = h.overworld.getEntitiesOfClass(ItemEntity.class, new AABB(pos));
        ItemStack stack = drops.getFirst().getItem();
        assertEquals(List.of(1, item, 1), List.of(drops.size(), stack.getItem(), stack.getCount()));
        return stack;
    }
}
