/*
 * Closed set of events, so a when expression over them can be exhaustive. Each variant carries
 * only the data its action needs.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders

import com.naver.android.ndrive.model.file.HiddenFolderItem
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage

sealed class TopFolderStateSideEffect {
    /**
     * It carries no data, so one shared instance serves every emission.
     */
    data object StartHiddenFoldersActivity : TopFolderStateSideEffect()
    data class StartFolderActivity(val item: HiddenFolderItem) : TopFolderStateSideEffect()
    data class ShowErrorDialog(val error: ErrorDialogMessage) : TopFolderStateSideEffect()
}
