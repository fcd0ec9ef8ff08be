/*
 * Chooses display labels for media buckets, falling back to the localized unknown string when no
 * name is given.
 */
package com.naver.android.ndrive.utils

import android.os.Environment
import com.naver.android.ndrive.NaverNDriveApplication
import com.nhn.android.ndrive.R
import java.io.File
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

object BucketUtils {
    @JvmStatic
    fun getBucketDisplayName(filePath: String?, displayName: String?): String {
        val directoryPath = FilenameUtils.getFullPath(filePath)
        val fileSeparator = File.separator
        val primaryPath = Environment.getExternalStorageDirectory().absolutePath
        // Trailing separators are stripped because getFullPath keeps one: with root "/sdcard",
        // "/sdcard/a.jpg" gives "/sdcard/", matches, and returns the separator. A null path never
        // matches.
        return if (StringUtils.equals(
                StringUtils.removeEnd(directoryPath, fileSeparator),
                StringUtils.removeEnd(primaryPath, fileSeparator)
            )
        ) {
            fileSeparator
        } else {
            displayName ?: NaverNDriveApplication.getContext().getString(R.string.unknown)
        }
    }

    @JvmStatic
    fun getBucketName(name: String?): String {
        return name ?: NaverNDriveApplication.getContext().getString(R.string.unknown)
    }
}
