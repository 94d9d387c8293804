// Stand-in for Minecraft's MinecraftServer (plain host code).
package net.minecraft.server;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
	private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

	/**
	 * Only queues the task; nothing runs it until runTasks drains the queue.
	 */
	public void execute(Runnable task) { tasks.add(task); }

	public void runTasks() {
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
	}

	public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }
	public @Nullable ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
}
