/*
 * Immutable UI state made of an optional list of hidden folder items and a loading flag.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders

import com.naver.android.ndrive.model.file.HiddenFolderItem

/**
 * With the defaults, the list is null and the loading flag is false.
 */
data class TopFolderState(
    val hiddenFolderItems: List<HiddenFolderItem>? = null,
    val isLoading: Boolean = false,
)
