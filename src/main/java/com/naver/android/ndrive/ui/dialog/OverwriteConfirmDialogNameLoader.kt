package com.naver.android.ndrive.ui.dialog

import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.cancellation.CancellationException
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.model.file.FilePropertiesRequest
import com.naver.android.ndrive.ui.folder.frags.DuplicateData

private suspend fun loadNameAndShow(name: String, dialog: OverwriteConfirmDialog, ctx: FragmentActivity, duplicateData: DuplicateData) {
    // Without a given name, look up the file name from the server
    if (name.isBlank()) {
        val fName = runCatching {
            // Any failure other than cancellation, a missing first result or a path without "/" leaves the name empty, so
            // the dialog still opens.
            ApiFileApis.client.getFileProperties(FilePropertiesRequest(listOf(duplicateData.resourceKey))).result.getOrNull(0)?.resourcePath?.substringAfterLast("/", "") ?: ""
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault("")
        dialog.setName(fName)
    }

    // Shown after the lookup, so the dialog already holds the name; state loss is allowed so
    // showing never throws after saved state.
    ctx.supportFragmentManager.beginTransaction().apply {
        add(dialog, OverwriteConfirmDialog.TAG)
        commitAllowingStateLoss()
    }
}
