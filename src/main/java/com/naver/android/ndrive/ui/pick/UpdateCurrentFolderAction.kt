/*
 * Calls onCurrentFolderUpdated on the activity and ignores its Unit argument.
 */
package com.naver.android.ndrive.ui.pick

class UpdateCurrentFolderAction constructor(private val activity:FolderPickerActivity){

    suspend operator fun invoke(unit: Unit) {
        activity.onCurrentFolderUpdated()
    }

}
