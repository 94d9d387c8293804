// Stand-in for Minecraft's Player (plain host code).
package net.minecraft.world.entity.player;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends Entity {
	private static final class Person {
		boolean creative, mayBuild = true;
		double reach = 4.5;
		final Inventory inventory;

		Person(Player owner) {
			inventory = new Inventory(owner);
		}
	}

	private final Person person;

	protected Player(Level level, @Nullable Player twin) {
		super(EntityType.PLAYER, level);
		if (twin != null) {
			body = twin.body;
			setUUID(twin.getUUID());
		}
		person = twin != null ? twin.person : new Person(this);
	}

	public Inventory getInventory() { return person.inventory; }

	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? person.inventory.getSelected() : person.inventory.offhand;
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND) {
			person.inventory.setItem(person.inventory.selected, stack);
		} else {
			person.inventory.offhand = stack;
		}
	}

	public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
	public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
	public boolean isCreative() { return person.creative; }
	public void setCreative(boolean creative) { person.creative = creative; }
	public boolean mayBuild() { return person.mayBuild; }
	public void setMayBuild(boolean mayBuild) { person.mayBuild = mayBuild; }
	public double blockInteractionRange() { return person.reach; }
	public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

	/**
	 * Fixed at 1.62 here, where Minecraft's eye height changes with pose, such as when crouching.
	 */
	public float getEyeHeight() { return 1.62f; }

	private @Nullable LocalPlayer local() {
		return this instanceof LocalPlayer local ? local : this instanceof ServerPlayer server ? server.client : null;
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		LocalPlayer local = local();
		if (local != null) {
			local.messages.add(message);
			if (actionBar) local.actionBar = message;
		}
	}

	public void swing(InteractionHand hand) {
		LocalPlayer local = local();
		if (local != null) local.swungHand = hand;
	}
}
