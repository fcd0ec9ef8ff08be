/*
 * Holds one photo folder or file entry as a flat set of optional values, with nested FolderDetail,
 * File and Hidden objects carrying further detail.
 */
package com.naver.android.ndrive.data.model

import com.naver.android.ndrive.model.file.Hidden

/**
 * Every property is nullable and defaults to null, so callers may pass any subset by name; the
 * generated equals, hashCode and copy cover all of them.
 */
data class PhotoFolderItem(
    val createUserIdx: Long? = null,
    val uploadDate: String? = null,
    val fileLink: Boolean? = null,
    val fileType: String? = null,
    val resourceType: String? = null,
    val modifyDate: String? = null,
    val href: String? = null,
    val lastAccessedDate: String? = null,
    val idcNo: Long? = null,
    val protect: Boolean? = null,
    val resourceNo: Long? = null,
    val shareNo: Long? = null,
    val sharedInfo: String? = null,
    val shareRoot: String? = null,
    val subFolderCount: Long? = null,
    val subFilCount: Long? = null,
    val subPath: String? = null,
    val shareStatus: String? = null,
    val thumbnail: Boolean? = null,
    val virus: Boolean? = null,
    val representNo: Long? = null,
    val copyright: Boolean? = null,
    val playtime: Long? = null,
    val resourceKey: String? = null,
    val folderDetail: FolderDetail? = null,
    val file: File? = null,
    val hidden: Hidden? = null,
)
