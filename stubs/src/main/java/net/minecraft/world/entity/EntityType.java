// Stand-in for Minecraft's EntityType (plain host code).
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
	/**
	 * Not registered in BuiltInRegistries.ENTITY_TYPE here, unlike Minecraft's player type.
	 */
	public static final EntityType<Player> PLAYER = new EntityType<>((type, level) -> null);
	public static final EntityType<ItemEntity> ITEM = BuiltInRegistries.ENTITY_TYPE.register(
			ResourceLocation.withDefaultNamespace("item"), new EntityType<>(ItemEntity::new));

	private final EntityFactory<T> factory;

	public EntityType(EntityFactory<T> factory) { this.factory = factory; }
	public @Nullable T create(Level level) { return factory.create(this, level); }

	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}
}
