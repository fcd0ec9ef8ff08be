/*
 * Models a drive API reply for a folder link: an optional Property whose defaults fill absent
 * fields and whose getters derive folder names from path.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse
import org.apache.commons.io.FilenameUtils

data class FolderLinkPropertyResponse(
    override val code: String?,
    override val message: String?,
    val result: Property?
) : DriveApiResponse {
    data class Property(
        val shortUrl: String = "",
        val fullUrl: String = "",
        val hasPassword: Boolean = false,
        val expireDate: Long = 0L,
        val path: String = "",
        val size: Long = 0L,
        val accessibleCount: Int = -1,
        val ownership: String = "R",
        val ownerId: String = "",
        val ownerName: String? = null,
        val createDate: Long = 0L,
        val resourceKey: String = "",
        val blockDownload: Boolean = false,
        val resourceType: String = "folder",
        val accessibleCountConfig: Int? = null, // 공유자의 기본설정 대상 단축 URL 수
        val expireDaysConfig: Int? = null, // 공유자의 기본설정 만료기간
        val password: String? = null
    ) {
        /**
         * Drops one trailing slash so FilenameUtils.getName returns the last segment, e.g. "/a/b/"
         * gives "b".
         */
        val lastFolderName: String
            get() = FilenameUtils.getName(path.removeSuffix("/"))

        val rootFolderName: String
            get() {
                // Searching from index 1 skips the leading slash, so "/a/b/" finds 2 and yields
                // "/a/"; without a second slash indexOf is -1, giving an empty string.
                val secondLastIndex = path.indexOf("/", 1)
                return path.substring(0, secondLastIndex + 1)
            }
    }
}
