package com.valmerex.boards.create;

import com.valmerex.boards.block.PlacementBlockEntity;
import com.valmerex.boards.client.RenderedPlacements;
import com.valmerex.boards.network.PickUpModelPayload;
import com.simibubi.create.content.equipment.wrench.WrenchItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The client half of the shift + wrench shortcut: send up whichever rendered model the crosshair
 * is pointing at, and cancel the normal use.
 */
final class WrenchModelPicker {
	private WrenchModelPicker() {}

	static void register() {
		// Runs ahead of normal-priority use-key listeners.
		NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, WrenchModelPicker::onUseKey);
	}

	private static void onUseKey(InputEvent.InteractionKeyMappingTriggered event) {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		// The wrench must be in the hand that triggered this use, not merely in either hand.
		if (!event.isUseItem() || player == null || !player.isShiftKeyDown()
				|| !(player.getItemInHand(event.getHand()).getItem() instanceof WrenchItem))
			return;
		PlacementBlockEntity model = RenderedPlacements.pickAimed(mc);
		if (model == null)
			return; // nothing aimed at: leave the click alone
		// Only the position is sent; the server re-checks wrench, sneak, build permission and
		// reach itself.
		PacketDistributor.sendToServer(new PickUpModelPayload(model.getBlockPos()));
		// Cancelling keeps the vanilla use from also reaching whatever block is under the
		// crosshair.
		event.setCanceled(true);
		// Swinging stays on so the hand still animates after the cancel.
		event.setSwingHand(true);
	}
}
