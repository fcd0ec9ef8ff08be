/*
 * Parcelable hidden-folder record holding path, key, timestamps and protection flag, plus optional
 * nested member-share and link-share details parcelled with it.
 */
package com.naver.android.ndrive.model.file

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.apache.commons.io.FilenameUtils

@Parcelize
data class HiddenFolderItem(
    val resourcePath: String?,
    val resourceNo: Long,
    val resourceKey: String?,
    val createDate: Long,
    val updateDate: Long,
    val accessDate: Long,
    val hiddenDate: Long,
    val isProtected: Boolean?,
    val memberShare: MemberShare? = null,
    val linkShare: LinkShare? = null
) : Parcelable {

    val lastFolderPath: String
        get() = resourcePath?.takeIf { it.isNotEmpty() }?.let {
            // Drops one trailing slash first so getName returns the last segment, e.g. "/a/b/"
            // becomes "/a/b" and yields "b"; a null or empty path gives an empty string.
            FilenameUtils.getName(it.removeSuffix("/"))
        } ?: ""

    @Parcelize
    data class MemberShare(
        val shareNo: Long,
        val isRoot: Boolean,
        val commentCount: Int,
        val ownership: String?,
        val ownerId: String?
    ) : Parcelable

    @Parcelize
    data class LinkShare(
        val shareNo: Long,
        val isSecurity: Boolean,
        val linkType: String
    ) : Parcelable
}
