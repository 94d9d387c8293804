// Stand-in for Minecraft's ItemStack (plain host code).
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import org.jetbrains.annotations.Nullable;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);

	private final @Nullable Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(ItemLike item) { this(item, 1); }

	public ItemStack(@Nullable ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

	public Item getItem() { return isEmpty() ? Items.AIR : item; }

	public boolean is(Item other) { return getItem() == other; }

	public int getCount() { return isEmpty() ? 0 : count; }

	public void setCount(int count) { this.count = count; }

	public void grow(int amount) { count += amount; }

	public void shrink(int amount) { count -= amount; }

	/**
	 * Only components set on this stack are seen by get and has, whereas Minecraft also reports
	 * the item's default components.
	 */
	@SuppressWarnings("unchecked")
	public <T> @Nullable T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

	public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

	@SuppressWarnings("unchecked")
	public <T> @Nullable T set(DataComponentType<? super T> type, @Nullable T value) {
		return (T) (value == null ? components.remove(type) : components.put(type, value));
	}

	public ItemStack copy() {
		if (isEmpty()) {
			return EMPTY;
		}
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

	public Component getHoverName() { return getItem().getName(this); }

	public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(getHoverName());
		getItem().appendHoverText(this, context, lines, flag);
		return lines;
	}

	public String toString() { return getCount() + " " + getItem(); }
}
