// Stand-in for Minecraft's Inventory (plain host code).
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;

public class Inventory {
	public static final int SLOT_OFFHAND = 40;
	/**
	 * One fixed cap of 64 for every item, where Minecraft uses each item's own maximum stack size.
	 */
	private static final int MAX_STACK = 64;

	public int selected;
	ItemStack offhand = ItemStack.EMPTY;
	private final ItemStack[] slots = new ItemStack[36];
	private final Player owner;

	public Inventory(Player owner) {
		this.owner = owner;
		Arrays.fill(slots, ItemStack.EMPTY);
	}

	public ItemStack getSelected() { return slots[selected]; }
	public ItemStack getItem(int slot) { return slot == SLOT_OFFHAND ? offhand : slots[slot]; }

	public void setItem(int slot, ItemStack stack) {
		if (slot == SLOT_OFFHAND) {
			offhand = stack;
		} else {
			slots[slot] = stack;
		}
	}

	public boolean add(ItemStack stack) {
		for (ItemStack slot : slots) {
			if (stack.isEmpty()) break;
			// Only block entity data is compared between stacks, whereas Minecraft compares all
			// components.
			if (!slot.isEmpty() && slot.getItem() == stack.getItem() && slot.getCount() < MAX_STACK
					&& Objects.equals(slot.get(DataComponents.BLOCK_ENTITY_DATA), stack.get(DataComponents.BLOCK_ENTITY_DATA))) {
				int moved = Math.min(stack.getCount(), MAX_STACK - slot.getCount());
				slot.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int i = 0; i < slots.length && !stack.isEmpty(); i++) {
			if (slots[i].isEmpty()) {
				slots[i] = stack.copy();
				stack.setCount(0);
			}
		}
		return stack.isEmpty();
	}

	public void placeItemBackInInventory(ItemStack stack) {
		if (!add(stack)) {
			owner.level().addFreshEntity(new ItemEntity(owner.level(), owner.getX(), owner.getY(), owner.getZ(), stack.copy()));
		}
	}

	public int countItem(Item item) {
		return items().stream().filter(s -> s.getItem() == item).mapToInt(ItemStack::getCount).sum();
	}

	public List<ItemStack> items() {
		List<ItemStack> all = new ArrayList<>();
		for (ItemStack s : slots) if (!s.isEmpty()) all.add(s);
		if (!offhand.isEmpty()) all.add(offhand);
		return all;
	}
}
