package com.navercorp.android.videoeditor.menu.covermenu.style

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean

/**
 * One entry of the cover style list: its name, its icon and whether it is the chosen style.
 */
class CoverStyleItem(
    @StringRes val textResId: Int,
    val image: Drawable?,
) {
    val selected = ObservableBoolean(false)
}
