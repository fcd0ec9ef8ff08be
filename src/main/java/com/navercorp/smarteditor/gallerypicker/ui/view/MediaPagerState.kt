/*
 * Immutable preview state where index -1 means hidden; show and exit return changed copies.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.runtime.Immutable

@Immutable
data class MediaPagerState(val index: Int = INDEX_DEFAULT) {

    fun show(index: Int) = copy(index)

    fun exit() = copy(INDEX_DEFAULT)

    fun isShown() = index != INDEX_DEFAULT

    companion object {
        const val INDEX_DEFAULT = -1
    }
}
