// Mixin's global property store for the stand-in host (Mixin requires one per platform): plain host code.
package host.mixin;

import java.util.*;
import org.spongepowered.asm.service.*;

public class HostGlobalProperties implements IGlobalPropertyService {
	/**
	 * Keys are records, so keys resolved from one name are equal and reach the same value.
	 */
	private record Key(String name) implements IPropertyKey {
	}

	private static final Map<IPropertyKey, Object> VALUES = new HashMap<>();

	public IPropertyKey resolveKey(String name) { return new Key(name); }

	@SuppressWarnings("unchecked")
	public synchronized <T> T getProperty(IPropertyKey key) { return (T) VALUES.get(key); }

	public synchronized void setProperty(IPropertyKey key, Object value) { VALUES.put(key, value); }

	@SuppressWarnings("unchecked")
	public synchronized <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) VALUES.getOrDefault(key, defaultValue); }

	public synchronized String getPropertyString(IPropertyKey key, String defaultValue) {
		Object value = VALUES.get(key);
		return value == null ? defaultValue : value.toString();
	}
}
