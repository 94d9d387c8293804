/*
 * Weak-keyed cache tied to one level object at a time: a `get` or `put` with a different level
 * clears all entries and rebinds first. The level is held weakly.
 */
package com.valmerex.boards.compat.painting;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public final class LevelBoundCache<K, V> {

    private final Map<K, V> values = new WeakHashMap<>();
    private WeakReference<Object> currentLevel = new WeakReference<>(null);

    private void bind(Object level) {
        // Compared by identity; once the bound level is collected, any non-null level triggers a
        // clear.
        if (currentLevel.get() != level) {
            clear();
            currentLevel = new WeakReference<>(level);
        }
    }

    public V get(Object level, K key) {
        bind(level);
        return values.get(key);
    }

    public void put(Object level, K key, V value) {
        bind(level);
        values.put(key, value);
    }

    public void clear() {
        values.clear();
        currentLevel.clear();
    }

    public void clearForLevel(Object level) {
        if (currentLevel.get() == level) clear();
    }
}
