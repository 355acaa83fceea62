/*
 * Keeps a Cache in a map. Every method synchronizes on the cache instance, and values() returns a
 * copied list, so callers can iterate it while other threads put or clear.
 */
package cn.zensaro.common.cache.memory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.zensaro.common.cache.Cache;

/** A cache held in memory. */
public class MemoryCache<K, V> implements Cache<K, V> {
    /**
     * The LinkedHashMap keeps insertion order, so values() lists entries in the order their keys
     * were first put.
     */
    private final Map<K, V> map = new LinkedHashMap<>();

    @Override
    public synchronized V get(K key) {
        return map.get(key);
    }

    @Override
    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }

    @Override
    public synchronized Collection<V> values() {
        return new ArrayList<>(map.values());
    }
}
