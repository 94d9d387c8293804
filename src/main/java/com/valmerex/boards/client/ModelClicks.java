/*
 * Intercepts the use key on the client. When RenderedPlacements reports an aimed prop, it sends
 * the prop's position and the hand to the server and cancels the normal interaction, while still
 * swinging the arm.
 */
package com.valmerex.boards.client;

import com.valmerex.boards.block.PlacementBlockEntity;
import com.valmerex.boards.network.UseModelPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Right-clicking a rendered prop uses it instead of the block behind it. The aimed prop comes from
 * {@link RenderedPlacements#pickAimed}. Sneaking with items keeps block placement.
 */
@EventBusSubscriber(modid = "valmerex_boards", value = Dist.CLIENT)
public final class ModelClicks {

  private ModelClicks() {}

  @SubscribeEvent
  public static void onUseKey(InputEvent.InteractionKeyMappingTriggered event) {
    Minecraft minecraft = Minecraft.getInstance();
    LocalPlayer player = minecraft.player;
    // Only use-item presses count, and sneaking with an item in either hand falls through to
    // normal handling, so blocks can still be placed against the prop.
    if (!event.isUseItem() || player == null || sneakingWithItems(player)) {
      return;
    }
    PlacementBlockEntity model = RenderedPlacements.pickAimed(minecraft);
    // With no prop aimed at, the press is left alone and normal block or item use goes ahead.
    if (model == null) {
      return;
    }
    PacketDistributor.sendToServer(new UseModelPayload(model.getBlockPos(), event.getHand()));
    // Cancelling stops the client from also using the block or item behind the prop.
    event.setCanceled(true);
    event.setSwingHand(true);
  }

  private static boolean sneakingWithItems(LocalPlayer player) {
    return player.isSecondaryUseActive()
        && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
  }
}
