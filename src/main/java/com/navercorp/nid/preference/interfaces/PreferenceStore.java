/*
 * Typed key-value store contract: one put and one get overload for each of int, long, float,
 * String and boolean, where each get takes a fallback of its own type, plus per-key remove and
 * clear.
 */
package com.navercorp.nid.preference.interfaces;

public interface PreferenceStore {

    void put(String key, int value);

    void put(String key, long value);

    void put(String key, float value);

    void put(String key, String value);

    void put(String key, boolean value);

    int get(String key, int defaultValue);

    long get(String key, long defaultValue);

    float get(String key, float defaultValue);

    String get(String key, String defaultValue);

    boolean get(String key, boolean defaultValue);

    void remove(String key);

    void clear();
}
