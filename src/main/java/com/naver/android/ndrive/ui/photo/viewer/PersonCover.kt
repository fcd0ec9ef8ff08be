package com.naver.android.ndrive.ui.photo.viewer

import android.net.Uri

/**
 * A person found in the shown photo, with the url of the person's cover face (Uri.EMPTY while no
 * cover is loaded).
 */
data class PersonCover(
    val personIdx: Long,
    val coverUri: Uri,
)
