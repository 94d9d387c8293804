// The stand-in loader (what FML does to load the mod) and the example run: plain host code, not NeoForge's own.
package host;

import com.simibubi.create.Create;
import host.render.Frame;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;
import net.conczin.immersive_paintings.ImmersivePaintings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;

public final class GameHost {
	public static final String MOD_ID = "valmerex_boards";
	private static final Set<String> KNOWN = Set.of(MOD_ID, "create", "immersive_paintings");
	private static Set<String> loadedMods;
	private static IEventBus loadedModBus;
	private static GameHost current;

	static {
		// The real event bus logs through log4j-api; without this it first complains there is no log4j-core.
		System.setProperty("log4j2.loggerContextFactory",
				"org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
	}

	public final IEventBus modBus;
	public final MinecraftServer server = new MinecraftServer();
	public final ServerLevel overworld;
	public final Minecraft client = new Minecraft();
	public final ClientLevel clientLevel;
	public final ServerPlayer player;
	public final LocalPlayer localPlayer;

	private GameHost(IEventBus modBus) {
		this.modBus = modBus;
		overworld = new ServerLevel(server, Level.OVERWORLD);
		Minecraft.set(client);
		clientLevel = new ClientLevel(overworld);
		overworld.client = clientLevel;
		player = new ServerPlayer(overworld);
		localPlayer = new LocalPlayer(clientLevel, player);
		player.setCreative(false);
		player.setPos(0.5, 0, 0.5);
		client.level = clientLevel;
		client.player = localPlayer;
	}

	public static synchronized GameHost start(String... modIds) {
		Set<String> mods = new LinkedHashSet<>(List.of(MOD_ID));
		mods.addAll(List.of(modIds));
		if (!KNOWN.containsAll(mods)) throw new IllegalArgumentException("Unknown mod in " + mods + ", known " + KNOWN);
		if (loadedMods == null) {
			loadedModBus = load(mods);
			loadedMods = mods;
		} else if (!loadedMods.equals(mods)) {
			throw new IllegalStateException("This JVM already loaded " + loadedMods + "; cannot load " + mods
					+ " too (registries are global): run it in another JVM (surefire fork)");
		}
		if (current != null) current.stop();
		return current = new GameHost(loadedModBus);
	}

	public void stop() {
		NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
		NeoForge.EVENT_BUS.post(new LevelEvent.Unload(clientLevel));
		NeoForge.EVENT_BUS.post(new LevelEvent.Unload(overworld));
		client.player = null;
		client.level = null;
	}

	private static IEventBus load(Set<String> mods) {
		FMLEnvironment.dist = Dist.CLIENT;
		ModList.setLoaded(mods);
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			ModToml toml = ModToml.all(loader).stream().filter(t -> MOD_ID.equals(t.modId())).findFirst()
					.orElseThrow(() -> new IllegalStateException("No " + ModToml.PATH + " with modId " + MOD_ID));
			IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
			List<Class<?>> mod = new ArrayList<>(), subscribers = new ArrayList<>();
			Path root = toml.root();
			try (Stream<Path> files = Files.walk(root)) {
				for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
					// Cheap test on the constant pool first, so that no other class (e.g. a mixin) gets loaded.
					String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
					boolean isMod = bytes.contains("Lnet/neoforged/fml/common/Mod;");
					if (!isMod && !bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")) continue;
					String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
					Class<?> type = Class.forName(name, false, loader);
					Mod a = type.getAnnotation(Mod.class);
					if (a != null && a.value().equals(MOD_ID)) mod.add(type);
					EventBusSubscriber s = type.getAnnotation(EventBusSubscriber.class);
					boolean thisDist = s != null && List.of(s.value()).contains(FMLEnvironment.dist);
					// An empty modid leaves the class out here; NeoForge then takes the id of the
					// file's mod.
					if (thisDist && s.modid().equals(MOD_ID)) subscribers.add(type);
				}
			}
			if (mod.size() != 1) throw new IllegalStateException("Expected one @Mod(" + MOD_ID + ") class, found " + mod);
			// Needs a constructor taking only the mod bus; FML also accepts ones taking
			// ModContainer or Dist.
			mod.getFirst().getConstructor(IEventBus.class).newInstance(modBus);
			for (Class<?> type : subscribers) {
				boolean modBusSide = type.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
				(modBusSide ? modBus : NeoForge.EVENT_BUS).register(type);
			}
			if (mods.contains("create")) Create.init();
			if (mods.contains("immersive_paintings")) ImmersivePaintings.init();
			// RegisterEvent fires for these five registries only; NeoForge fires it for every
			// registry.
			for (ResourceKey<? extends Registry<?>> key : List.of(Registries.BLOCK, Registries.ITEM,
					Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB, Registries.ENTITY_TYPE)) {
				modBus.post(new RegisterEvent(key));
			}
			modBus.post(new RegisterPayloadHandlersEvent());
			modBus.post(new EntityRenderersEvent.RegisterRenderers());
			return modBus;
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("Constructing the mod failed", e.getCause());
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Loading the mod failed", e);
		}
	}

	public static void main(String[] args) {
		GameHost host = start(args);
		System.out.println("Loaded " + loadedMods);
		list("Blocks", BuiltInRegistries.BLOCK, b -> b.getClass().getSimpleName());
		list("Items", BuiltInRegistries.ITEM, i -> i.getClass().getSimpleName());
		list("Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE,
				t -> "valid for " + t.getValidBlocks().stream().map(BuiltInRegistries.BLOCK::getKey).sorted().toList());
		list("Creative tabs", BuiltInRegistries.CREATIVE_MODE_TAB, (CreativeModeTab t) -> "'"
				+ t.getDisplayName().getString() + "' icon " + t.getIconItem() + ", items " + t.getDisplayItems());
		System.out.println("Payloads:");
		PayloadRegistrar.PAYLOADS.values().forEach(p -> System.out.println("  " + p.id() + " " + p.flow()));
		host.playRound();
	}

	private static <T> void list(String title, Registry<T> registry, Function<T, String> describe) {
		System.out.println(title + ":");
		for (ResourceLocation id : registry.keySet()) {
			if (id.getNamespace().equals(MOD_ID)) System.out.println("  " + id + " " + describe.apply(registry.get(id)));
		}
	}

	private void playRound() {
		BlockPos stone = new BlockPos(0, 1, 2), board = stone.north();
		overworld.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
		ResourceLocation small = ResourceLocation.fromNamespaceAndPath(MOD_ID, "number_board_small");
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(small)));
		use(new Vec3(0.5, 1.5, 2.0));
		System.out.println("Placed " + overworld.getBlockState(board) + " at " + board.toShortString()
				+ ", hand now " + player.getMainHandItem());
		use(Vec3.atCenterOf(board));
		Screen editor = client.screen;
		System.out.println("Opened " + editor.getClass().getSimpleName() + " '" + editor.getTitle().getString() + "'");
		editor.charTyped('4', 0);
		editor.charTyped('2', 0);
		editor.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
		server.runTasks();
		System.out.println("Saved; screen now " + client.screen + ", text on server '"
				+ text(overworld.getBlockEntity(board)) + "', on client '" + text(clientLevel.getBlockEntity(board)) + "'");
		Frame frame = client.renderFrame(0);
		frame.models.forEach(m -> System.out.println("Drew model " + m.model() + " with " + m.type().name()));
		long glyphQuads = frame.renderTypes().stream()
				.filter(t -> t.texture().getPath().startsWith("textures/glyph/"))
				.mapToLong(t -> frame.vertices(t).size() / 4).sum();
		System.out.println("Drew " + glyphQuads + " glyph quads");
		player.gameMode.destroyBlock(board);
		System.out.println("Broke it: block now " + overworld.getBlockState(board));
		for (ItemEntity drop : overworld.getEntitiesOfClass(ItemEntity.class, new AABB(board).inflate(1))) {
			ItemStack stack = drop.getItem();
			var data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
			System.out.println("Dropped " + stack + (data == null ? "" : " with data " + data.copyTag()));
		}
	}

	private void use(Vec3 target) {
		player.lookAt(target);
		client.pick();
		client.startUseItem();
	}

	private static String text(BlockEntity be) {
		return be == null ? "<none>" : be.saveWithoutMetadata(be.getLevel().registryAccess()).getString("Text");
	}
}
