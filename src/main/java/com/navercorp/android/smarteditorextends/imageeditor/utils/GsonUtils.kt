package com.navercorp.android.smarteditorextends.imageeditor.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtils {
    /**
     * Deserializes the given JSON into [T].
     *
     * Uses a TypeToken instead of a Class so that generic type arguments are kept.
     */
    inline fun <reified T> fromJson(gson: Gson, json: String): T {
        // The anonymous subclass captures the reified T, so List<Foo> keeps Foo rather than
        // falling back to generic maps.
        return gson.fromJson(json, object : TypeToken<T>() {}.type)
    }
}
