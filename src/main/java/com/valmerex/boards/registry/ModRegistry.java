/*
 * Fills deferred registers for blocks, items, block entity types and a creative tab while the
 * class initializes, and register attaches all four to the mod event bus. Board blocks come from
 * NumberBoardDefinitions.ALL in a static block that runs before the copycat field initializers, so
 * every board entry is queued first. Blocks are built lazily, through CreateCompat when Create is
 * loaded. The block entity suppliers and the tab read the board maps filled here.
 */
package com.valmerex.boards.registry;

import com.valmerex.boards.block.CopycatBlock;
import com.valmerex.boards.block.CopycatBlockEntity;
import com.valmerex.boards.block.NumberBoardBlock;
import com.valmerex.boards.block.NumberBoardBlockEntity;
import com.valmerex.boards.board.NumberBoardDefinition;
import com.valmerex.boards.board.NumberBoardDefinitions;
import com.valmerex.boards.create.CreateCompat;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All deferred registration for the mod.
 */
public final class ModRegistry {
    /**
     * Every register uses the "valmerex_boards" namespace, which matches the payload identifiers.
     */
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("valmerex_boards");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("valmerex_boards");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "valmerex_boards");
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "valmerex_boards");

    /** Iteration order is the order variants should appear in the creative tab. */
    public static final Map<String, DeferredBlock<NumberBoardBlock>> BOARD_BLOCKS = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<BlockItem>> BOARD_ITEMS = new LinkedHashMap<>();

    static {
        // One block and block item per board definition, registered before everything else.
        for (NumberBoardDefinition def : NumberBoardDefinitions.ALL) {
            // The supplier captures def and runs only when the register fires, so the Create check
            // in createBlock happens at that point.
            DeferredBlock<NumberBoardBlock> block = BLOCKS.register(def.id(), () -> createBlock(def));
            // The keys are the registry names, so lookups such as the tab icon use def.id().
            BOARD_BLOCKS.put(def.id(), block);
            BOARD_ITEMS.put(def.id(), ITEMS.registerSimpleBlockItem(block));
        }
    }

    /** The copycat model block. */
    public static final DeferredBlock<CopycatBlock> COPYCAT_BLOCK = BLOCKS.register("xyzpyr_copycat", ModRegistry::createCopycat);
    /**
     * The item takes the block's registry name.
     */
    public static final DeferredItem<BlockItem> COPYCAT_ITEM = ITEMS.registerSimpleBlockItem(COPYCAT_BLOCK);

    /**
     * The factory reads BOARD_ENTITY through its holder because the type exists only once this
     * supplier has run. The valid blocks are every board block in BOARD_BLOCKS, resolved at that
     * time.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<NumberBoardBlockEntity>> BOARD_ENTITY =
            BLOCK_ENTITIES.register("number_board", () -> BlockEntityType.Builder
                    .of((pos, state) -> new NumberBoardBlockEntity(ModRegistry.BOARD_ENTITY.get(), pos, state),
                            BOARD_BLOCKS.values().stream().map(DeferredHolder::get).toArray(Block[]::new))
                    .build(null));

    /**
     * Works like BOARD_ENTITY, but accepts only the single copycat block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CopycatBlockEntity>> COPYCAT_ENTITY =
            BLOCK_ENTITIES.register("xyzpyr_copycat", () -> BlockEntityType.Builder
                    .of((pos, state) -> new CopycatBlockEntity(ModRegistry.COPYCAT_ENTITY.get(), pos, state), COPYCAT_BLOCK.get())
                    .build(null));

    /**
     * The icon requires SMALL's id to be a key in BOARD_ITEMS. Otherwise get returns null and the
     * icon supplier fails.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register("boards", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.valmerex_boards"))
            .icon(() -> new ItemStack(BOARD_ITEMS.get(NumberBoardDefinitions.SMALL.id()).get()))
            .displayItems((params, output) -> {
                // LinkedHashMap iteration keeps definition order. The copycat item is always
                // listed last.
                BOARD_ITEMS.values().forEach(entry -> output.accept(entry.get()));
                output.accept(COPYCAT_ITEM.get());
            })
            .build());

    private ModRegistry() {
    }

    /** With Create, the board from the Create integration; without it, the plain board. */
    private static NumberBoardBlock createBlock(NumberBoardDefinition def) {
        // This is decided when the block supplier runs, not when the class loads.
        return ModList.get().isLoaded("create")
                ? CreateCompat.createBoard(def, NumberBoardBlock.defaultProperties())
                : new NumberBoardBlock(def, NumberBoardBlock.defaultProperties());
    }

    /** With Create, the copycat from the Create integration; without it, the plain copycat block. */
    private static CopycatBlock createCopycat() {
        return ModList.get().isLoaded("create")
                ? CreateCompat.createCopycat(CopycatBlock.defaultProperties())
                : new CopycatBlock(CopycatBlock.defaultProperties());
    }

    /**
     * Call this once with the mod event bus. Each register then creates its entries when that bus
     * fires the registry events.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        TABS.register(modEventBus);
    }
}
