package com.navercorp.nelo2.android.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A small map whose entries expire a fixed time (milliseconds) after they were put; the cache
 * drops expired entries whenever the clean-up interval has passed since the last sweep.
 */
public class ExpiredMemoryCache<K, V> {

    private final long expireMillis;
    private final long cleanUpIntervalMillis;
    private final Map<K, Entry<V>> entries = new HashMap<K, Entry<V>>();
    private long lastCleanUp = System.currentTimeMillis();

    private static final class Entry<V> {
        final V value;
        final long expiresAt;

        Entry(V value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    public ExpiredMemoryCache(long expireMillis, long cleanUpIntervalMillis) {
        this.expireMillis = expireMillis;
        this.cleanUpIntervalMillis = cleanUpIntervalMillis;
    }

    public synchronized V get(K key) {
        long now = System.currentTimeMillis();
        cleanUp(now);
        Entry<V> entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt <= now) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized void put(K key, V value) {
        long now = System.currentTimeMillis();
        cleanUp(now);
        entries.put(key, new Entry<V>(value, now + expireMillis));
    }

    private void cleanUp(long now) {
        if (now - lastCleanUp < cleanUpIntervalMillis) {
            return;
        }
        lastCleanUp = now;
        for (Iterator<Entry<V>> it = entries.values().iterator(); it.hasNext(); ) {
            if (it.next().expiresAt <= now) {
                it.remove();
            }
        }
    }
}
