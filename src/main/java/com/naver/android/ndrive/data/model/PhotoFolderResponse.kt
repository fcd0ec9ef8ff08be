/*
 * Extends BaseNPhotoResult with a nullable resultvalue; the generated equals compares only
 * resultvalue.
 */
package com.naver.android.ndrive.data.model

data class PhotoFolderResponse(
    val resultvalue: PhotoFolderResult?,
) : BaseNPhotoResult()
