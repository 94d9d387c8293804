/*
 * Turns an open-board-screen payload into an editor screen by checking the block that now stands
 * at the payload's position. A numberboard gets the text editor, another placement block gets the
 * transform-only editor, and any other block is ignored. The payload's text, placement, glow and
 * collision seed the screen's drafts.
 */
package com.valmerex.boards.client;

import com.valmerex.boards.block.NumberBoardBlock;
import com.valmerex.boards.block.PlacementBlock;
import com.valmerex.boards.network.OpenBoardScreenPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.block.state.BlockState;

/** Client-side payload handling. */
public final class ClientPayloadHandlers {

  private ClientPayloadHandlers() {}

  public static void openBoardScreen(OpenBoardScreenPayload payload) {
    Minecraft minecraft = Minecraft.getInstance();
    ClientLevel level = minecraft.level;
    // With no client level loaded there is no block to inspect, so the payload is dropped.
    if (level == null) {
      return;
    }
    BlockState state = level.getBlockState(payload.pos());
    // The numberboard test comes first, so a block that matches both branches gets the text
    // editor.
    if (state.getBlock() instanceof NumberBoardBlock block) {
      minecraft.setScreen(
          new NumberBoardScreen(
              payload.pos(),
              block.definition(),
              block.getName(),
              payload.text(),
              payload.placement(),
              payload.glow(),
              payload.collision()));
    } else if (state.getBlock() instanceof PlacementBlock placementBlock) {
      minecraft.setScreen(
          new PlacementScreen(
              payload.pos(),
              placementBlock.getName(),
              payload.placement(),
              payload.glow(),
              payload.collision()));
    }
  }
}
