package com.naver.android.ndrive.model.share

import com.google.gson.annotations.SerializedName

/**
 * 파일 종류 및 exif 날짜 목록
 */
data class File (
    @SerializedName("exifDate") val exifDate: List<String>?,
    @SerializedName("fileType") val fileType: List<String>?
)
