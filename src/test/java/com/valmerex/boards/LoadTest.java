/*
 * Boots the game host and checks everything the mod registers under its namespace: four
 * number-board blocks plus the copycat, each with a block item, their two block entity types, the
 * creative tab and the network payloads. Every comparison is made against a list, so registration
 * order is checked along with contents.
 */
package com.valmerex.boards;

import static org.junit.jupiter.api.Assertions.*;

import com.valmerex.boards.block.CopycatBlock;
import com.valmerex.boards.block.NumberBoardBlock;
import host.GameHost;
import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * The first four collected blocks are these boards in this order, which the number_board block
     * entity check relies on when it slices subList(0, 4).
     */
    static final List<String> BOARDS = List.of("number_board_small", "number_board_large", "number_board_large_slim", "number_board_single");

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(GameHost.MOD_ID, path);
    }

    /**
     * Paths of the keys in the mod's namespace, in the registry's key-set iteration order, so
     * comparing with a list also checks order.
     */
    static <T> List<String> ours(Registry<T> registry) {
        return registry.keySet().stream().filter(k -> k.getNamespace().equals(GameHost.MOD_ID)).map(ResourceLocation::getPath).toList();
    }

    @Test
    void load() {
        GameHost.start();
        List<String> all = new ArrayList<>(BOARDS);
        // The copycat is appended last, so it lands at index 4 for its block entity check and is
        // not the first item used as the tab icon.
        all.add("xyzpyr_copycat");
        assertEquals(all, ours(BuiltInRegistries.BLOCK));
        assertEquals(all, ours(BuiltInRegistries.ITEM));
        List<Block> blocks = new ArrayList<>();
        List<Item> items = new ArrayList<>();
        for (String path : all) {
            Block block = BuiltInRegistries.BLOCK.get(id(path));
            // Only the copycat path maps to CopycatBlock; every other path must be exactly
            // NumberBoardBlock, not a subclass.
            assertEquals(path.equals("xyzpyr_copycat") ? CopycatBlock.class : NumberBoardBlock.class, block.getClass());
            Item item = BuiltInRegistries.ITEM.get(id(path));
            // The item must be a BlockItem wrapping the very same block instance; any other item
            // type makes the cast throw ClassCastException.
            assertSame(block, ((BlockItem) item).getBlock());
            blocks.add(block);
            items.add(item);
        }
        assertEquals(List.of("number_board", "xyzpyr_copycat"), ours(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(Set.copyOf(blocks.subList(0, 4)), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("number_board")).getValidBlocks());
        assertEquals(Set.of(blocks.get(4)), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("xyzpyr_copycat")).getValidBlocks());

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("boards"));
        assertEquals("ValmeRex Boards", tab.getDisplayName().getString());
        // The tab icon is the first registered item, number_board_small.
        assertSame(items.getFirst(), tab.getIconItem().getItem());
        assertEquals(items, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

        // Payload ids paired with their direction, in registration order: one clientbound screen
        // opener and three serverbound requests.
        assertEquals(List.of("valmerex_boards:open_board_screen CLIENTBOUND", "valmerex_boards:save_board SERVERBOUND",
                "valmerex_boards:use_model SERVERBOUND", "valmerex_boards:pick_up_model SERVERBOUND"),
                PayloadRegistrar.PAYLOADS.values().stream().map(p -> p.id() + " " + p.flow()).toList());
    }
}
