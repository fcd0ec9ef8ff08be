/*
 * Keeps per-widget state for the photo widget in process memory, keyed by appWidgetId, with the
 * slideshow position and image list also backed by WidgetPreferences. The position lives only in
 * preferences. The image list is cached in memory and written through to preferences on set. Sizes
 * and error codes exist only in these maps and are lost with the process. Position-stepping and
 * last-index checks read only the cached list, so getImageList or setImageList should run before
 * them for a given widget.
 */
package com.naver.android.ndrive.ui.widget

import android.content.Context
import android.content.res.Configuration

import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.prefs.WidgetPreferences

object PhotoWidgetStateInfo {

    /**
     * Size per widget as (width, height), also used as the fallback when no landscape size is
     * stored.
     */
    private val appWidgetSizeMap = mutableMapOf<Int, Pair<Int, Int>>()
    private val appWidgetSizeMapLandscape = mutableMapOf<Int, Pair<Int, Int>>()
    private val appWidgetImageListMap = mutableMapOf<Int, List<MyPhoto>?>()
    private val appWidgetErrorCodeMap = mutableMapOf<Int, Int>()

    fun getCurrentPosition(appWidgetId: Int): Int = WidgetPreferences.getPosition(appWidgetId)

    fun getErrorCode(appWidgetId: Int): Int? {
        return appWidgetErrorCodeMap[appWidgetId]
    }

    /**
     * Fills the cache from WidgetPreferences on first use. If the stored list is null, the cache
     * stays null, the next call reads preferences again, and an empty list is returned.
     */
    fun getImageList(appWidgetId: Int): List<MyPhoto> {
        if (appWidgetImageListMap[appWidgetId] == null) {
            appWidgetImageListMap[appWidgetId] = WidgetPreferences.getImageList(appWidgetId)
        }

        return appWidgetImageListMap[appWidgetId] ?: emptyList()
    }

    /**
     * The landscape entry is consulted only in landscape orientation; when it is absent, the
     * portrait map is used, and the result is null if neither was set.
     */
    fun getWidgetSize(context: Context, appWidgetId: Int): Pair<Int, Int>? {
        val widget = if (context.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            appWidgetSizeMapLandscape[appWidgetId]
        } else {
            null
        }

        return widget ?: appWidgetSizeMap[appWidgetId]
    }

    fun isImageListInitialized(appWidgetId: Int): Boolean {
        return appWidgetImageListMap[appWidgetId] != null
    }

    /**
     * Returns false when the list is not cached, since this does not load from preferences; with 5
     * images, position 4 is last.
     */
    fun isLastIndex(appWidgetId: Int): Boolean {
        val currentPosition = getCurrentPosition(appWidgetId)
        return appWidgetImageListMap[appWidgetId]?.let { imageList ->
            currentPosition == imageList.size - 1
        } ?: false
    }

    /**
     * Only the in-memory maps are cleared; nothing is written to WidgetPreferences here.
     */
    fun removeInfo(appWidgetId: Int) {
        appWidgetSizeMap.remove(appWidgetId)
        appWidgetSizeMapLandscape.remove(appWidgetId)
        appWidgetImageListMap.remove(appWidgetId)
        appWidgetErrorCodeMap.remove(appWidgetId)
    }

    fun setCurrentPosition(appWidgetId: Int, position: Int) {
        WidgetPreferences.setPosition(appWidgetId, position)
    }

    fun setErrorCode(appWidgetId: Int, errorCode: Int) {
        appWidgetErrorCodeMap[appWidgetId] = errorCode
    }

    fun setImageList(appWidgetId: Int, images: List<MyPhoto>) {
        appWidgetImageListMap[appWidgetId] = images
        WidgetPreferences.setImageList(appWidgetId, images)
    }

    fun setNextPosition(appWidgetId: Int) {
        val currentPosition = getCurrentPosition(appWidgetId)
        // Nothing is saved if the list is not cached. At the end the position stays put, e.g. size
        // 5 and position 4 keeps 4.
        appWidgetImageListMap[appWidgetId]?.let { imageList ->
            val newPosition = if ((currentPosition + 1) < imageList.size) {
                currentPosition + 1
            } else {
                currentPosition
            }
            WidgetPreferences.setPosition(appWidgetId, newPosition)
        }
    }

    fun setPreviousPosition(appWidgetId: Int) {
        val currentPosition = getCurrentPosition(appWidgetId)
        // Clamps at 0 and needs no list, so from position 0 it writes 0 again.
        val newPosition = if ((currentPosition - 1) >= 0) {
            currentPosition - 1
        } else {
            0
        }
        WidgetPreferences.setPosition(appWidgetId, newPosition)
    }

    fun setWidgetSize(appWidgetId: Int, width: Int, height: Int) {
        appWidgetSizeMap[appWidgetId] = Pair(width, height)
    }

    fun setWidgetSizeLandscape(appWidgetId: Int, width: Int, height: Int) {
        appWidgetSizeMapLandscape[appWidgetId] = Pair(width, height)
    }
}
