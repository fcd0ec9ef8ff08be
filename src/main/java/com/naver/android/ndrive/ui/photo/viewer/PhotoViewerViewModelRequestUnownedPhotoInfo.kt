/*
 * Fetches file details for a photo the user may not own and publishes them as bottom-sheet info,
 * correcting filePath for shared items first. An API error raises a not-found dialog, and other
 * failures show an unknown-error snackbar.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.content.Context
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.StringExtensions.appendIfMissing
import com.naver.android.ndrive.utils.StringExtensions.prependIfMissing
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

internal suspend fun PhotoViewerViewModel.loadUnownedPhotoInfo(
    fileId: String,
    type: String?,
    path: String?,
    shareNo: Long?,
    ownerIdx: Long?,
    ownerId: String?,
    fileNo: Long?,
    context: Context?,
    propStat: Any?,
    providedSharedRootName: String?
) {
    // Keeps only the folder part of path, e.g. "/a/b/c.jpg" becomes "/a/b", then ensures a
    // trailing "/". The type defaults to "folder".
    val folderPath = FilenameUtils.getFullPathNoEndSeparator(path ?: "").appendIfMissing("/")
    when (val wrapper = api.getFileInfo(
        fileId,
        type ?: "folder",
        folderPath,
        shareNo,
        ownerIdx,
        ownerId,
        fileNo,
        UserPreferences.getInstance(context).userId,
        UserPreferences.getInstance(context).userIdx,
    )) {
        is ResultWrapper.Success -> {
            val result = wrapper.result.resultvalue
            if (propStat is PropStat && propStat.isShared(getApplication())) {
                val sharedRootName = (providedSharedRootName ?: result.sharedRootName)
                    ?.prependIfMissing("/")

                // With no usable shared root, the path is the folder part of href with a leading
                // slash. Otherwise the shared root is joined with the folder part of subPath, and
                // a root the caller provides takes priority.
                if (sharedRootName.isNullOrEmpty() || sharedRootName == "/") {
                    result.filePath = FilenameUtils.getFullPath(propStat.href).prependIfMissing("/")
                } else {
                    val filePath = FilenameUtils.getPath(propStat.subPath)
                    result.filePath = sharedRootName + filePath.prependIfMissing("/")
                }
            }
            bottomSheetInfo.value = ImageInfoConverter.convert(result)
        }
        is ResultWrapper.ApiError -> {
            showDialog.value = DialogType.FileNotImageFoundError
        }
        else -> {
            showShortSnackbar.value = ResourceUtils.getString(R.string.dialog_message_unknown_error)
        }
    }
}
