/*
 * Null-tolerant wrappers over org.json lookups. Each reads one key from a JSONObject and returns a
 * fallback instead of throwing when the object is null, the key is null or empty, or the lookup
 * throws JSONException because the key is missing or its value can't be converted; the exception
 * is logged first. The scalar getters return the caller's default, while the array and object
 * getters return null. ReflectionConstructor relies on these fallbacks to give fields with no
 * matching key their default values.
 */
package com.navercorp.nid.network.parser;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.navercorp.nid.log.SafetyStackTracer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * Same as the three-argument form with a null default, so a missing key yields null.
     */
    public static String getString(JSONObject jsonObject, String keyName) {
        return getString(jsonObject, keyName, null);
    }

    public static String getString(final JSONObject jsonObject, final String keyName, final String defaultValue) {
        if(null != jsonObject && !TextUtils.isEmpty(keyName)) {
            try {
                return jsonObject.getString(keyName);
            } catch (JSONException e) {
                SafetyStackTracer.print("JsonParser", e);
            }
        }

        return defaultValue;
    }

    /**
     * The return type is Object, so both the looked-up value and the default come back boxed as
     * Boolean.
     */
    public static Object getBoolean(final JSONObject jsonObject, final String keyName, final boolean defaultValue) {
        if(null != jsonObject && !TextUtils.isEmpty(keyName)) {
            try {
                return jsonObject.getBoolean(keyName);
            } catch (JSONException e) {
                SafetyStackTracer.print("JsonParser", e);
            }
        }

        return defaultValue;
    }

    public static int getInt(final JSONObject jsonObject, final String keyName, final int defaultValue) {
        if(null != jsonObject && !TextUtils.isEmpty(keyName)) {
            try {
                return jsonObject.getInt(keyName);
            } catch (JSONException e) {
                SafetyStackTracer.print("JsonParser", e);
            }
        }

        return defaultValue;
    }

    @Nullable
    public static JSONArray getJSONArray(final JSONObject jsonObject, final String keyName) {
        if(null != jsonObject && !TextUtils.isEmpty(keyName)) {
            try {
                return jsonObject.getJSONArray(keyName);
            } catch (JSONException e) {
                SafetyStackTracer.print("JsonParser", e);
            }
        }

        // Null rather than an empty array signals absence; fillList in ReflectionConstructor
        // treats null as nothing to add.
        return null;
    }

    @Nullable
    public static JSONObject getJSONObject(final JSONObject jsonObject, final String keyName) {
        if(null != jsonObject && !TextUtils.isEmpty(keyName)) {
            try {
                return jsonObject.getJSONObject(keyName);
            } catch (JSONException e) {
                SafetyStackTracer.print("JsonParser", e);
            }
        }

        // When this null is passed on as a nested source, every JsonParser lookup on it falls back
        // to its default.
        return null;
    }

    public static long getLong(final JSONObject jsonObject, final String keyName, final long defaultValue) {
        if(null != jsonObject && !TextUtils.isEmpty(keyName)) {
            try {
                return jsonObject.getLong(keyName);
            } catch (JSONException e) {
                SafetyStackTracer.print("JsonParser", e);
            }
        }

        return defaultValue;
    }
}
