/*
 * Holds a folder's resource key, an optional base folder and a start number for a folder download.
 */
package com.naver.android.ndrive.transfer.model

data class FolderDownloadData(
    val folderResourceKey: String,
    val baseFolder: String?,
    val startNum: Int,
)
