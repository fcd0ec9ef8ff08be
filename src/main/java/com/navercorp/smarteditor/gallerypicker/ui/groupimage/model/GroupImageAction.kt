/*
 * Actions the group image screen handles: layout change, focusing a cell (null clears focus), item
 * updates, loading state, image change, opening the editor, and closing with an optional result.
 */
package com.navercorp.smarteditor.gallerypicker.ui.groupimage.model

import android.content.Intent

sealed interface GroupImageAction {
    data class ChangeLayout(val layout: Int) : GroupImageAction
    data class Focus(val item: GroupImageCellItem? = null) : GroupImageAction
    data class OnItemsUpdated(val items: List<GroupImageCellItem>) : GroupImageAction
    data class Loading(val value: Boolean) : GroupImageAction
    data object ChangeImage : GroupImageAction
    data object StartImageEditor : GroupImageAction
    data class Close(val result: Intent? = null) : GroupImageAction
}
