/*
 * Mod entry point: construction registers the mod's registry entries on the mod event bus and adds
 * the network payload registration listener, then wires client-only Create compatibility.
 */
package com.valmerex.boards;

import com.valmerex.boards.create.CreateCompat;
import com.valmerex.boards.network.ModNetwork;
import com.valmerex.boards.registry.ModRegistry;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(ValmeRexBoards.MODID)
public class ValmeRexBoards {

    public static final String MODID = "valmerex_boards";

    public static final Logger LOGGER = LogUtils.getLogger();

    public ValmeRexBoards(IEventBus modEventBus) {
        ModRegistry.register(modEventBus);
        modEventBus.addListener(ModNetwork::register);
        // The client check keeps client-only setup off dedicated servers, and the loaded check
        // means Create is never touched when it is absent.
        if (FMLEnvironment.dist.isClient() && ModList.get().isLoaded("create")) {
            CreateCompat.registerClient();
        }
    }
}
