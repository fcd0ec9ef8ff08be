/*
 * Models the result of an image-info request as one required ResultValue holding camera settings,
 * dimensions, file, sharing and streaming details, with an optional list of AlbumInfo entries.
 * Nothing here computes anything; callers read the fields directly.
 */
package com.naver.android.ndrive.data.model.photo

import com.naver.android.ndrive.data.model.BaseNPhotoResult

/**
 * resultvalue is non-null, so any code building this result must supply a ResultValue, even an
 * empty one.
 */
data class GetImageInfoResult(
    val resultvalue: ResultValue
) : BaseNPhotoResult() {

    /**
     * Every property is mutable and defaults to null, so a no-argument instance is valid. Width,
     * height and dateTimeOrg are strings and must be parsed before arithmetic; only fileSize,
     * ownerIdx, duration and originOrientation are Long.
     */
    data class ResultValue(
        var model: String? = null,
        var expTime: String? = null,
        var expMode: String? = null,
        var expProg: String? = null,
        var iso: String? = null,
        var lense: String? = null,
        var fNum: String? = null,
        var focLen: String? = null,
        var meterMode: String? = null,
        var artist: String? = null,
        var copyright: String? = null,
        var dateTimeOrg: String? = null,
        var width: String? = null,
        var height: String? = null,
        var fileName: String? = null,
        var memo: String? = null,
        var workYN: String? = null,
        var uploadDate: String? = null,
        var fileSize: Long? = null,
        var modifyYN: String? = null,
        var subPath: String? = null,
        var shareNo: String? = null,
        var ownerIdx: Long? = null,
        var ownerId: String? = null,
        var sharedRootName: String? = null,
        var filePath: String? = null,
        var albumInfo: List<AlbumInfo>? = null,
        var coverImageYN: String? = null,
        var fileType: String? = null,
        var copyrightYN: String? = null,
        var duration: Long? = null,
        var originStreamingYn: String? = null,
        var streamingUrl: String? = null,
        var originOrientation: Long? = null,
        var mediaType: String? = null,
        var deviceExifYN: String? = null,
        var modifyDate: String? = null
    )

    /**
     * Both fields are read-only and nullable, so an entry may carry a name without an id, or an id
     * without a name.
     */
    data class AlbumInfo(
        val albumName: String? = null,
        val albumId: String? = null
    )

}
