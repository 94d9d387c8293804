/*
 * Runs only on the client, from the mod event bus: when renderer registration fires, it pairs the
 * board and copycat block-entity types with renderer constructors, which the game then calls with
 * its renderer context.
 */
package com.valmerex.boards.client;

import com.valmerex.boards.registry.ModRegistry;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Binds the two block-entity renderers to their types. */
@EventBusSubscriber(modid = "valmerex_boards", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientRenderers {

    private ClientRenderers() {
    }

    @SubscribeEvent
    public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModRegistry.BOARD_ENTITY.get(), NumberBoardRenderer::new);
        event.registerBlockEntityRenderer(ModRegistry.COPYCAT_ENTITY.get(), CopycatRenderer::new);
    }
}
