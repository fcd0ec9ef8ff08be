/*
 * Models a photo response that carries the metadata of an image reached through a share link,
 * together with the common fields inherited from BaseNPhotoResult. The outer class wraps one
 * ResultValue, which holds one Exif; all three are data classes, so equality and copy work on
 * every property.
 */
package com.naver.android.ndrive.data.model.photo

import com.naver.android.ndrive.data.model.BaseNPhotoResult

/**
 * resultvalue is declared non-null, so an instance cannot exist without a ResultValue.
 */
data class ResponseShareLinkImgInfo(
    val resultvalue: ResultValue
) : BaseNPhotoResult() {

    /**
     * Every property here may be null except exif, which is declared non-null; callers can rely on
     * exif but must check the rest.
     */
    data class ResultValue(
        val ownerId: String?,
        val ownerIdx: String?,
        val fileIdx: Long?,
        val fileType: String?,
        val exifDate: String?,
        val uploadDate: String?,
        val modifyDate: String?,
        val nocache: String?,
        val viewWidth: Long?,
        val viewHeight: Long?,
        val fileSize: Long?,
        val duration: Long?,
        val copyright: Boolean?,
        val mediaType: String?,
        val protect: Boolean?,
        val latitude: Long?,
        val longitude: Long?,
        val exif: Exif
    )

    /**
     * Exif stores width and height as String and longitude as Double, while ResultValue uses Long
     * for view sizes and coordinates, so these values need conversion before being compared.
     */
    data class Exif(
        val fileName: String?,
        val copyright: String?,
        val workYN: String?,
        val iso: String?,
        val artist: String?,
        val lense: String?,
        val userIdx: Long?,
        val memo: String?,
        val expMode: String?,
        val duration: Long?,
        val model: String?,
        val make: String?,
        val meterMode: String?,
        val height: String?,
        val longitude: Double?,
        val orientation: Long?,
        val imageId: String?,
        val dateTimeOrg: String?,
        val focLen: String?,
        val modifyDate: String?,
        val deviceExifYN: String?,
        val expTime: String?,
        val exifUserIdx: String?,
        val mediaType: String?,
        val copyrightYN: String?,
        val exifDataOrgDate: String?,
        val fNum: String?,
        val exifDate: String?,
        val uploadDate: String?,
        val fileSize: Long?,
        val exifDateDate: String?,
        val width: String?,
        val expProg: String?,
        val fileType: String?,
        val favoriteCount: Long?,
        val fileId: String?
    )
}
