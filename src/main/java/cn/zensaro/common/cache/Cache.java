package cn.zensaro.common.cache;

import java.util.Collection;

/** A keyed cache of the IM engine's objects. */
public interface Cache<K, V> {
    V get(K key);

    void put(K key, V value);

    void clear();

    Collection<V> values();
}
