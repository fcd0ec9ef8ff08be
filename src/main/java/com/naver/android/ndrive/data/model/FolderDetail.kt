/*
 * Holds two optional numbers for a folder as an immutable value, with data-class equality.
 */
package com.naver.android.ndrive.data.model

data class FolderDetail(
    val representNo: Long?,
    val resourceNo: Long?
)
