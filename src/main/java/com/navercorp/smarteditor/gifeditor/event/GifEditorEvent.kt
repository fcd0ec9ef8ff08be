/*
 * Defines the events the GIF editor emits: a toast holding a string resource id, and a navigation
 * move given as directions plus optional NavOptions.
 */
package com.navercorp.smarteditor.gifeditor.event

import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.navercorp.android.smarteditor.commons.util.Event

sealed class GifEditorEvent : Event() {
    data class FinishingToast(@StringRes val message: Int) : GifEditorEvent()
    data class ChangeDestination(
        val direction: NavDirections,
        val options: NavOptions?
    ) : GifEditorEvent()
}
