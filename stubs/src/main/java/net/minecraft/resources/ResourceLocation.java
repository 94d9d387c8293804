// Stand-in for Minecraft's ResourceLocation (plain host code).
package net.minecraft.resources;

import org.jetbrains.annotations.Nullable;

public final class ResourceLocation implements Comparable<ResourceLocation> {
	private final String namespace, path;

	private ResourceLocation(String namespace, String path) {
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
			// Throws IllegalArgumentException, whereas Minecraft throws its own
			// ResourceLocationException.
			throw new IllegalArgumentException("Invalid resource location: " + namespace + ":" + path);
		}
		this.namespace = namespace;
		this.path = path;
	}

	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
		return new ResourceLocation(namespace, path);
	}

	public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }

	public static ResourceLocation parse(String text) {
		int colon = text.indexOf(':');
		return colon < 1 ? withDefaultNamespace(text.substring(colon + 1))
				: new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
	}

	public static @Nullable ResourceLocation tryParse(String text) {
		try {
			return parse(text);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public String getNamespace() { return namespace; }
	public String getPath() { return path; }

	public boolean equals(Object o) {
		return o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
	}

	public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
	public String toString() { return namespace + ":" + path; }

	public int compareTo(ResourceLocation o) {
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}
}
