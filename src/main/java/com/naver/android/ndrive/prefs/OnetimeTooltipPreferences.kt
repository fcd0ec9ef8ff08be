/*
 * Keeps one-shot UI flags and the last update popup id in the "one_time_tooltip_prefs" store
 * through BasePreferences get and put. Each flag pairs a read-only property with a setter function
 * that writes the same key, and every flag reads false until it is written.
 */
package com.naver.android.ndrive.prefs

import android.content.Context

/**
 * 일회용 툴팁/팝업 닫힘 상태를 관리하는 SharedPreferences 저장소
 */
class OnetimeTooltipPreferences(context: Context) : BasePreferences(context, "one_time_tooltip_prefs") {
    val isDateChangedShowNotAgain: Boolean
        get() = get(KEY_DATE_CHANGED_INFO, false)

    fun dateChangedShowNotAgain(value: Boolean) {
        put(KEY_DATE_CHANGED_INFO, value)
    }

    /**
     * Reads -1 until an id has been written, so -1 means no update popup id is stored.
     */
    var updatePopupId: Long
        get() = get(KEY_UPDATE_POPUP, -1L)
        set(value) {
            put(KEY_UPDATE_POPUP, value)
        }

    val isSnowRedDot: Boolean
        get() = get(KEY_SNOW_RED_DOT, false)

    fun hideSnowRedDot(value: Boolean) {
        put(KEY_SNOW_RED_DOT, value)
    }

    val isLaboratoryScreenOnTooltipClosed: Boolean
        get() = get(KEY_LABORATORY_SCREEN_ON_TOOLTIP_CLOSE, false)

    fun laboratoryScreenOnTooltipClosed(value: Boolean) {
        put(KEY_LABORATORY_SCREEN_ON_TOOLTIP_CLOSE, value)
    }

    companion object {
        private const val KEY_DATE_CHANGED_INFO = "date_changed_info"
        private const val KEY_SNOW_RED_DOT = "snow_red_dot"
        private const val KEY_UPDATE_POPUP = "updatePopup"
        private const val KEY_LABORATORY_SCREEN_ON_TOOLTIP_CLOSE = "laboratory_screen_on_tooltip_close"
    }
}
