// Stand-in for Minecraft's ItemEntity (plain host code).
package net.minecraft.world.entity.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
		setBoundingBox(new AABB(-0.125, 0, -0.125, 0.125, 0.25, 0.125));
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		this.item = item;
	}

	public ItemStack getItem() { return item; }

	/**
	 * Only the item id, count and block entity data are written here, whereas Minecraft saves the
	 * whole stack with all its components.
	 */
	protected void addAdditionalSaveData(CompoundTag tag) {
		CompoundTag stack = new CompoundTag();
		stack.putString("id", BuiltInRegistries.ITEM.getKey(item.getItem()).toString());
		stack.putInt("count", item.getCount());
		CustomData data = item.get(DataComponents.BLOCK_ENTITY_DATA);
		if (data != null) stack.put("block_entity_data", data.copyTag());
		tag.put("Item", stack);
	}

	protected void readAdditionalSaveData(CompoundTag tag) {
		CompoundTag stack = tag.getCompound("Item");
		item = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(stack.getString("id"))), stack.getInt("count"));
		if (stack.contains("block_entity_data")) {
			item.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(stack.getCompound("block_entity_data")));
		}
	}
}
