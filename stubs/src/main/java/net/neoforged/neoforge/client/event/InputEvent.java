// Stand-in for NeoForge's InputEvent (plain host code).
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.*;

public abstract class InputEvent extends Event {
	public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
		private final InteractionHand hand;
		private final boolean useItem;
		private boolean swingHand = true;

		/**
		 * Takes useItem directly; NeoForge derives it from the triggering key mapping.
		 */
		public InteractionKeyMappingTriggered(InteractionHand hand, boolean useItem) {
			this.hand = hand;
			this.useItem = useItem;
		}

		public boolean isUseItem() {
			return useItem;
		}

		public InteractionHand getHand() {
			return hand;
		}

		public void setSwingHand(boolean swing) {
			swingHand = swing;
		}

		public boolean shouldSwingHand() {
			return swingHand;
		}
	}
}
