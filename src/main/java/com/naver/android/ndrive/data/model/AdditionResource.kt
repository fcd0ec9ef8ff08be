/*
 * Items of one folder page with a shared-folder count.
 */
package com.naver.android.ndrive.data.model

data class AdditionResource(val sharedFolderCount: Long, val resources: List<PhotoFolderItem>)
