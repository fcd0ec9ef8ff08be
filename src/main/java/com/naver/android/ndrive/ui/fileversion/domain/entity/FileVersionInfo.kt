/*
 * Value returned by the repository's version-info lookup: a resource key, a Long date and an item
 * count.
 */
package com.naver.android.ndrive.ui.fileversion.domain.entity

data class FileVersionInfo(
    val resourceKey: String,
    val dateLastItem: Long,
    val itemCount: Int,
)
