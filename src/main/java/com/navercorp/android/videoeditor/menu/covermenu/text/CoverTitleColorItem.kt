/*
 * Pairs a color resource with an observable selection flag; equality compares only the resource
 * id.
 */
package com.navercorp.android.videoeditor.menu.covermenu.text

import androidx.annotation.ColorRes
import androidx.databinding.ObservableBoolean

data class CoverTitleColorItem(@ColorRes val colorResId: Int) {
    val selected = ObservableBoolean(false)
}
