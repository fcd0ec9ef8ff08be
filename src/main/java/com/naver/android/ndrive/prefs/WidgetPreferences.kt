/*
 * Stores per-widget photo settings in the "widget_prefs" store as a single object created with the
 * application context. Every key is a fixed prefix followed by the appWidgetId, so widget 12's
 * type lives under "widget_type12" and different widgets never share a key; removeAll drops all
 * five keys for one widget.
 */
package com.naver.android.ndrive.prefs

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.widget.PhotoWidgetConstants

object WidgetPreferences : BasePreferences(
    appContext = NaverNDriveApplication.getContext(),
    preferenceName = "widget_prefs",
) {
    private const val KEY_WIDGET_TYPE = "widget_type"
    private const val KEY_WIDGET_ALBUM = "widget_album"
    private const val KEY_WIDGET_PERSON_ID = "widget_person_id"
    private const val KEY_WIDGET_IMAGES = "widget_images"
    private const val KEY_WIDGET_POSITION = "widget_position"

    /**
     * The stored string must be a WidgetType constant name, because valueOf throws
     * IllegalArgumentException for any other name; an absent key gives null.
     */
    fun getWidgetType(appWidgetId: Int): PhotoWidgetConstants.WidgetType? {
        return getStringOrNull(key = "$KEY_WIDGET_TYPE$appWidgetId")?.let {
            PhotoWidgetConstants.WidgetType.valueOf(it)
        }
    }

    fun setWidgetType(appWidgetId: Int, widgetType: PhotoWidgetConstants.WidgetType) {
        put(key = "$KEY_WIDGET_TYPE$appWidgetId", widgetType.name)
    }


    /**
     * Gson returns null for a null JSON string, so a widget with no stored album yields null here
     * and -1 from getAlbumId.
     */
    fun getAlbum(appWidgetId: Int): Album? {
        var json = getStringOrNull(key = "$KEY_WIDGET_ALBUM$appWidgetId")
        return Gson().fromJson(json, Album::class.java)
    }

    fun getAlbumId(appWidgetId: Int): Long {
        return getAlbum(appWidgetId)?.albumId ?: -1
    }

    fun setAlbum(appWidgetId: Int, album: Album) {
        put(key = "$KEY_WIDGET_ALBUM$appWidgetId", Gson().toJson(album))
    }

    fun removeAlbum(appWidgetId: Int) {
        remove(key = "$KEY_WIDGET_ALBUM$appWidgetId")
    }


    /**
     * Reads -1 when no person id has been written for this widget.
     */
    fun getPersonId(appWidgetId: Int): Long {
        return get(key = "$KEY_WIDGET_PERSON_ID$appWidgetId", -1L)
    }

    fun setPersonId(appWidgetId: Int, personId: Long) {
        put(key = "$KEY_WIDGET_PERSON_ID$appWidgetId", personId)
    }


    /**
     * An empty or absent value gives an empty list; JSON that fails to parse is deleted so later
     * reads skip the failed parse, and an empty list is returned.
     */
    fun getImageList(appWidgetId: Int): List<MyPhoto> {
        var json = get("$KEY_WIDGET_IMAGES$appWidgetId", "")
        if (json.isEmpty()) {
            return emptyList()
        }

        return try {
            Gson().fromJson<List<MyPhoto>>(json, object : TypeToken<List<MyPhoto>>() {}.type)
        } catch (e: JsonSyntaxException) {
            remove(key = "$KEY_WIDGET_IMAGES$appWidgetId")
            return emptyList()
        }
    }

    fun setImageList(appWidgetId: Int, images: List<MyPhoto>) {
        put(key = "$KEY_WIDGET_IMAGES$appWidgetId", Gson().toJson(images))
    }


    /**
     * Reads 0 when no position has been written.
     */
    fun getPosition(appWidgetId: Int): Int {
        return get(key = "$KEY_WIDGET_POSITION$appWidgetId", 0)
    }

    fun setPosition(appWidgetId: Int, position: Int) {
        put(key = "$KEY_WIDGET_POSITION$appWidgetId", position)
    }


    fun removeAll(appWidgetId: Int) {
        remove(key = "$KEY_WIDGET_TYPE$appWidgetId")
        remove(key = "$KEY_WIDGET_ALBUM$appWidgetId")
        remove(key = "$KEY_WIDGET_PERSON_ID$appWidgetId")
        remove(key = "$KEY_WIDGET_IMAGES$appWidgetId")
        remove(key = "$KEY_WIDGET_POSITION$appWidgetId")
    }
}
