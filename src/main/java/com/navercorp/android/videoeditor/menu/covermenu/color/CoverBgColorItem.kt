/*
 * Selectable cover background colour entry, identified by a colour resource id.
 */
package com.navercorp.android.videoeditor.menu.covermenu.color

import androidx.databinding.ObservableField

data class CoverBgColorItem(val resId: Int) {
    val selected = ObservableField(false)
}
