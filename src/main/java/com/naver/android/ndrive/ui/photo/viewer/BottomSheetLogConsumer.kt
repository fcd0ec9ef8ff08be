/*
 * Turns each received map of ThemeItem values into text ending in " called" and passes it to
 * b_2.d.
 */
package com.naver.android.ndrive.ui.photo.viewer

import c.a.x0.g_2
import g.a.b_2

/**
 * log 출력용 소비자
 */
internal object BottomSheetLogConsumer : g_2<Map<String, ThemeItem>> {
    override fun accept(it: Map<String, ThemeItem>) {
        b_2.d("$it called")
    }
}
