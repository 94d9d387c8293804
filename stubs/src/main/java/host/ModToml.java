// The loader's reader of META-INF/neoforge.mods.toml (mod id, mixin configs): plain host code, not NeoForge's own.
package host;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public record ModToml(URL url, String modId, List<String> mixinConfigs) {
	public static final String PATH = "META-INF/neoforge.mods.toml";

	public static List<ModToml> all(ClassLoader loader) throws IOException {
		List<ModToml> found = new ArrayList<>();
		for (URL url : Collections.list(loader.getResources(PATH))) found.add(read(url));
		return found;
	}

	static ModToml read(URL url) throws IOException {
		String text;
		try (InputStream in = url.openStream()) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		String section = "", modId = null;
		List<String> configs = new ArrayList<>();
		// Reads line by line, with no multi-line values, inline tables or escapes, all of which
		// NeoForge's TOML parser handles.
		for (String raw : text.split("\\R")) {
			String line = raw.strip();
			int eq = line.indexOf('=');
			if (line.startsWith("[")) section = line;
			if (line.startsWith("#") || eq < 0) continue;
			String key = line.substring(0, eq).strip(), value = line.substring(eq + 1).strip();
			if (value.startsWith("\"")) value = value.substring(1, value.indexOf('"', 1));
			if (section.equals("[[mods]]") && key.equals("modId") && modId == null) modId = value;
			if (section.equals("[[mixins]]") && key.equals("config")) configs.add(value);
		}
		return new ModToml(url, modId, List.copyOf(configs));
	}

	public Path root() throws IOException {
		try {
			URI uri = url.toURI();
			if (uri.getScheme().equals("jar")) {
				try {
					FileSystems.newFileSystem(uri, Map.of());
				} catch (FileSystemAlreadyExistsException ignored) {
					// opened before
				}
			}
			return Path.of(uri).getParent().getParent();
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
	}
}
