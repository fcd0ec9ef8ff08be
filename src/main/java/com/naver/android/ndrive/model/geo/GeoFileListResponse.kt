/*
 * Models the server's JSON reply for a list of files carrying location data, read through Gson's
 * SerializedName keys on top of BaseNPhotoResult. The payload sits under resultvalue, which holds
 * paging counters and a list of File entries, and each entry nests Extra, Detail and Exif objects.
 * Almost every field is nullable with a null default, so a missing key leaves null rather than
 * failing.
 */
package com.naver.android.ndrive.model.geo

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.data.model.BaseNPhotoResult

class GeoFileListResponse : BaseNPhotoResult() {

    /**
     * Filled from the lowercase "resultvalue" key and stays null when the reply lacks it.
     */
    @SerializedName("resultvalue")
    var resultValue: ResultValue? = null

    /**
     * Paging counters come with the page of files; files is null, not empty, when the key is
     * absent.
     */
    data class ResultValue(
        @SerializedName("totalCount")
        var totalCount: Long? = null,
        @SerializedName("startIndex")
        var startIndex: Long? = null,
        @SerializedName("displayCount")
        var displayCount: Long? = null,
        @SerializedName("files")
        var files: List<File>? = null
    )

    data class File(
        @SerializedName("ownerIdx")
        var ownerIdx: Long? = null,
        @SerializedName("fileIdx")
        var fileIdx: Long? = null,
        @SerializedName("fileType")
        var fileType: String? = null,
        @SerializedName("exifDate")
        var exifDate: String? = null,
        @SerializedName("uploadDate")
        var uploadDate: String? = null,
        @SerializedName("nocache")
        var nocache: String? = null,
        @SerializedName("viewWidth")
        var viewWidth: Long? = null,
        @SerializedName("viewHeight")
        var viewHeight: Long? = null,
        @SerializedName("fileSize")
        var fileSize: Long? = null,
        @SerializedName("duration")
        var duration: Long? = null,
        @SerializedName("copyright")
        var copyright: Boolean? = null,
        @SerializedName("mediaType")
        var mediaType: String? = null,
        @SerializedName("latitude")
        var latitude: Long? = null,
        @SerializedName("longitude")
        var longitude: Long? = null,
        @SerializedName("resourceKey")
        var resourceKey: String? = null,
        @SerializedName("resourceNo")
        var resourceNo: String? = null,
        @SerializedName("extra")
        var extra: Extra? = null,
        @SerializedName("detail")
        var detail: Detail? = null,
        @SerializedName("exif")
        var exif: Exif? = null
    ) {
        // Returns an empty string when detail or its href is null, so callers never see null here.
        val href: String
            get() = detail?.href ?: ""

        // Passes this file's own mediaType, possibly null, to the shared check; the Exif mediaType
        // is not consulted.
        fun hasLiveMotion(): Boolean {
            return PhotoConstants.MediaType.hasLiveMotion(mediaType)
        }

        // True only for "Y" in any case, such as "y"; a null exif, a null flag or "N" all give
        // false.
        val workYN: Boolean // 업무용 사진 여부
            get() = exif?.workYN?.equals("Y", ignoreCase = true) == true

    }

    data class Extra(
        @SerializedName("address")
        var address: String? = null
    )

    data class Detail(
        @SerializedName("fileType")
        var fileType: String? = null,
        @SerializedName("href")
        var href: String? = null,
        @SerializedName("virus")
        var virus: String? = null,
        @SerializedName("fileId")
        var fileId: String? = null
    )

    /**
     * Latitude and longitude here are non-null Doubles with no default, unlike the nullable Long
     * pair on File.
     */
    data class Exif(
        @SerializedName("workYN")
        var workYN: String? = null, // Y(업무용)
        @SerializedName("copyrightYN")
        var copyrightYN: String? = null, // Y(저작권 보호)
        @SerializedName("mediaType")
        var mediaType: String? = null,
        @SerializedName("latitude")
        var latitude: Double,
        @SerializedName("longitude")
        var longitude: Double
    )
}
