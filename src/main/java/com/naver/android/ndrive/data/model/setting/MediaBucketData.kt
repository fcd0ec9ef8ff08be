/*
 * Models a device media folder and derives labels for it, using the app's unknown string for empty
 * names.
 */
package com.naver.android.ndrive.data.model.setting

import android.os.Environment
import com.naver.android.ndrive.NaverNDriveApplication
import com.nhn.android.ndrive.R
import java.io.File
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

/**
 * A media folder (bucket) of the device: its MediaStore bucket id, its display name and the path
 * of a file in it.
 */
data class MediaBucketData(
    var bucketId: Long = 0,
    var bucketDisplayName: String = "",
    var bucketData: String? = null,
)

/**
 * Label that becomes the path separator when the folder of bucketData is the external storage
 * root.
 */
val MediaBucketData.bucketDisplayName: String
    get() {
        // 내장메모리 외부저장소인 경우
        val basePath = StringUtils.removeEnd(FilenameUtils.getFullPath(bucketData), File.separator)
        val externalBaseDir = StringUtils.removeEnd(Environment.getExternalStorageDirectory().absolutePath, File.separator)
        // Both sides drop a trailing separator so they compare alike: bucketData
        // /storage/emulated/0/a.jpg gives /storage/emulated/0, which matches when external storage
        // is there, so / is returned; a null bucketData never matches.
        if (StringUtils.equals(basePath, externalBaseDir)) {
            return File.separator
        }

        return if (this.bucketDisplayName.isEmpty()) {
            NaverNDriveApplication.context.getString(R.string.unknown)
        } else {
            this.bucketDisplayName
        }
    }

/**
 * Same empty-name fallback, without the root-folder check.
 */
val MediaBucketData.bucketName: String
    get() {
        return if (this.bucketDisplayName.isEmpty()) {
            NaverNDriveApplication.context.getString(R.string.unknown)
        } else {
            this.bucketDisplayName
        }
    }
