package com.naver.android.ndrive.ui.folder.frags.favoite

import androidx.annotation.StringRes
import com.naver.android.ndrive.DriveConstants
import com.nhn.android.ndrive.R

/**
 * The file filter of the favorite, protected and recent lists: the label shown on the filter
 * button and the file and resource options the list requests send.
 */
enum class FilterType(
    @StringRes val stringId: Int,
    val fileOption: DriveConstants.FileOption,
    val resourceOption: DriveConstants.ResourceOption,
) {
    All(R.string.all, DriveConstants.FileOption.ALL, DriveConstants.ResourceOption.ALL),
    FOLDER(R.string.folderonly, DriveConstants.FileOption.ALL, DriveConstants.ResourceOption.FOLDER),
    PHOTO(R.string.photo, DriveConstants.FileOption.IMAGE, DriveConstants.ResourceOption.FILE),
    VIDEO(R.string.video, DriveConstants.FileOption.VIDEO, DriveConstants.ResourceOption.FILE),
    DOC(R.string.document, DriveConstants.FileOption.DOCUMENT, DriveConstants.ResourceOption.FILE),
    MUSIC(R.string.music_files, DriveConstants.FileOption.AUDIO, DriveConstants.ResourceOption.FILE),
}
