/*
 * Persists image editor settings in one private SharedPreferences file: a filter order string, a
 * favorite LUT string and the last text sign's text, style, colors and scale. Every accessor opens
 * that file by the same name, so clearPreference wipes all of these values together. Writes use
 * apply(), which updates the in-memory values at once and saves to disk in the background. A text
 * sign is split across separate keys on write and rebuilt into a TextSignValueObject on read.
 */
package com.navercorp.android.smarteditorextends.imageeditor.common

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.ScaleableTextSign
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignValueObject

object ImageEditorPreference {
    // region Constants
    private const val KEY_PREFERENCE_NAME = "image_editor_preference"
    private const val KEY_FILTER_ORDER = "filter_order"
    private const val KEY_FAVORITE_LUTS = "favorite_luts"
    // endregion

    // region Methods management filter order
    @JvmStatic
    fun getFilterOrder(context: Context): String? {
        // Returns null when no filter order has been stored or the key was removed.
        return getPreferences(context).getString(KEY_FILTER_ORDER, null)
    }

    @JvmStatic
    fun setFilterOrder(context: Context, filterOrder: String?) {
        // Passing null removes the key, so a later getFilterOrder returns null.
        getPreferences(context).edit().putString(KEY_FILTER_ORDER, filterOrder).apply()
    }
    // endregion

    // region Methods management favorite LUTs
    @JvmStatic
    fun getFavoriteLuts(context: Context): String {
        // Falls back to an empty string both when the key is absent and when the stored value is
        // null, so callers never receive null.
        return getPreferences(context).getString(KEY_FAVORITE_LUTS, "") ?: ""
    }

    @JvmStatic
    fun setFavoriteLuts(context: Context, favoriteLuts: String) {
        getPreferences(context).edit().putString(KEY_FAVORITE_LUTS, favoriteLuts).apply()
    }
    // endregion

    // region Preferences access
    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(KEY_PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun clearPreference(context: Context) {
        context.getSharedPreferences(KEY_PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear()
            .apply()
    }
    // endregion

    // region Methods management text sign
    @JvmStatic
    fun getTextSign(context: Context): ScaleableTextSign? {
        val preferences = context.getSharedPreferences(KEY_PREFERENCE_NAME, Context.MODE_PRIVATE)
        var sign: ScaleableTextSign? = null
        // Only the text key decides whether a sign exists; the other keys fall back to defaults,
        // such as not bold, white text and scale 1, when missing.
        val signText = preferences.getString("text", null)
        if (signText != null) {
            val signObj = TextSignValueObject()
            signObj.signText = signText
            signObj.isBold = preferences.getBoolean("bold", false)
            signObj.setUnderline(preferences.getBoolean("underline", false))
            signObj.signBackgroundColor =
                preferences.getInt("bgColor", ScreenUtils.getColorWithOpacity(Color.BLACK, 0))
            signObj.signTextColor = preferences.getInt("textColor", Color.WHITE)
            signObj.scale = preferences.getFloat("scale", 1f)
            sign = signObj
        }
        return sign
    }

    @JvmStatic
    fun setTextSign(context: Context, textSign: ScaleableTextSign) {
        val signText = textSign.signText
        // Null or empty text writes nothing, which leaves any previously saved sign in place.
        if (signText != null && signText.isNotEmpty()) {
            context.getSharedPreferences(KEY_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putString("text", signText)
                .putBoolean("bold", textSign.isBold)
                .putBoolean("underline", textSign.isUnderlined)
                .putInt("textColor", textSign.signTextColor)
                .putInt("bgColor", textSign.signBackgroundColor)
                .putFloat("scale", textSign.scale)
                .apply()
        }
    }
    // endregion
}
