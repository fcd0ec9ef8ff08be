/*
 * Maps a Boolean progress flow onto the activity. True calls showProgress with false as its
 * argument, and false hides the indicator.
 */
package com.naver.android.ndrive.ui.pick

import kotlinx.coroutines.flow.FlowCollector

internal class ProgressEmitter(private val activity: FolderPickerActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.showProgress(false)
        } else {
            activity.hideProgress()
        }
    }
}
