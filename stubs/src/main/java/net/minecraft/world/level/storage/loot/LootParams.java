// Stand-in for Minecraft's LootParams (plain host code).
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import org.jetbrains.annotations.Nullable;

public final class LootParams {
	private LootParams() {
	}

	public static class Builder {
		private final ServerLevel level;
		private final Map<LootContextParam<?>, Object> params = new HashMap<>();

		public Builder(ServerLevel level) { this.level = level; }

		public ServerLevel getLevel() { return level; }

		public <T> Builder withParameter(LootContextParam<T> param, T value) {
			params.put(param, value);
			return this;
		}

		public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
			return value == null ? this : withParameter(param, value);
		}

		@SuppressWarnings("unchecked")
		public <T> @Nullable T getOptionalParameter(LootContextParam<T> param) { return (T) params.get(param); }
	}
}
