package com.naver.android.ndrive.data.model.scheme

import java.io.Serializable

/**
 * A file handed to the upload scheme by another app, with the state of its server upload.
 * status: 0 waiting, 1 complete, 3 and 4 paused, 5 error (errorCode and errorMessage tell why).
 */
class UploadSchemeFileInfo : Serializable {
    var fileUri: String? = null
    var fileName: String? = null
    var fileSize: Long = 0
    var originalUri: String? = null
    var isOverwrite: Boolean = false

    var status: Int = 0
    var errorCode: Int = 0
    var errorMessage: String? = null
    var lastDate: Long = 0
}
