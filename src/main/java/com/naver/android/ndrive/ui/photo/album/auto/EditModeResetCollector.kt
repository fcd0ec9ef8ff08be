/*
 * Collects a Unit flow and, on each emission, sets the view model's editMode to false, leaving
 * edit mode.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import kotlinx.coroutines.flow.FlowCollector

class EditModeResetCollector(private val activity: AutoAlbumActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        activity.autoAlbumViewModel.editMode.value = false
    }
}
