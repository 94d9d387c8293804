// Stand-in for Minecraft's Language (plain host code).
// Every assets/*/lang/en_us.json found on the class path, merged.
package net.minecraft.locale;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.Stream;

import com.google.gson.*;

public final class Language {
	private static Language instance;
	private final Map<String, String> entries = new HashMap<>();

	/**
	 * Always en_us, loaded once on the first call; the game switches to the player's selected
	 * language.
	 */
	public static synchronized Language getInstance() {
		if (instance == null) {
			try {
				instance = new Language();
				instance.load();
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read the lang files", e);
			}
		}
		return instance;
	}

	public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

	private void load() throws Exception {
		for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("assets"))) {
			if (url.getProtocol().equals("jar")) {
				JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
				for (JarEntry e : Collections.list(jar.entries())) {
					if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
						read(jar.getInputStream(e));
					}
				}
			} else {
				try (Stream<Path> dirs = Files.list(Path.of(url.toURI()))) {
					for (Path file : dirs.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
						read(Files.newInputStream(file));
					}
				}
			}
		}
	}

	private void read(InputStream in) throws Exception {
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			for (Map.Entry<String, JsonElement> e : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
				entries.put(e.getKey(), e.getValue().getAsString());
			}
		}
	}
}
