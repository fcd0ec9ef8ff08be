/*
 * One-off events the group image screen emits: change image, start the editor, or close with an
 * optional result.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.model

import android.content.Intent

sealed interface GroupImageEvent {
    data object OnChangeImage : GroupImageEvent
    data object OnStartImageEditor : GroupImageEvent
    data class OnClose(val result: Intent? = null) : GroupImageEvent
}
