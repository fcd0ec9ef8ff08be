/*
 * Describes a mentioned file or folder. It treats resourceType "folder" case-insensitively as a
 * folder, and otherwise derives a lowercase extension for icon lookup.
 */
package com.naver.android.ndrive.ui.share.info.comment

import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

data class Mention(var resourceKey: String?, val fileName: String?, val resourceType: String?) {
    val isFolder: Boolean
        get() = resourceType.equals("folder", true)

    val extension: String?
        get() = if (isFolder) {
            ""
        } else StringUtils.lowerCase(FilenameUtils.getExtension(fileName))
}
