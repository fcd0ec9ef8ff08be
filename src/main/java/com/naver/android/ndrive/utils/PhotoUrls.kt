/*
 * Builds Uris for file thumbnails, face crops and live-motion resources, and derives a still-image
 * href from a live photo item's href. Every Uri method starts a new builder from the base URL in
 * Domain.thumb, appends the file index as a path segment and then adds query parameters, so calls
 * share no state and can run in any order. Only the fixed LIVE_PHOTO_SUFFIX constant is shared.
 */
package com.naver.android.ndrive.utils

import android.net.Uri
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.photo.CoverFace
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.utils.lang3.StringUtilsEx
import com.rennedex.mybox.base.network.url.Domain
import org.apache.commons.lang3.StringUtils

object PhotoUrls {

    private const val LIVE_PHOTO_SUFFIX = ".livephoto"

    @JvmStatic
    fun getFaceCropThumbnail(coverFace: CoverFace): Uri {
        // Converts the CoverFace file index to text and delegates to the box-based overload below.
        return getFaceCropThumbnail(coverFace.box, coverFace.fileIdx.toString())
    }

    @JvmStatic
    fun getFaceThumbnail(coverFace: CoverFace, type: ThumbnailType): Uri {
        return Uri.parse(Domain.thumb).buildUpon()
            .appendPath(coverFace.fileIdx.toString())
            .appendQueryParameter("type", type.toString())
            .build()
    }

    /**
     * box must hold at least four values, or indexing throws; for example box [10, 20, 300, 400]
     * gives cropOffset=10x20 and cropSize=300x400, and the target size is always fixed at 600 by
     * 600.
     */
    fun getFaceCropThumbnail(box: Array<Int>, fileIdx: String): Uri {
        return Uri.parse(Domain.thumb).buildUpon()
            .appendPath(fileIdx)
            .appendQueryParameter("type", "face_crop_resize")
            .appendQueryParameter("cropOffset", "${box[0]}x${box[1]}")
            .appendQueryParameter("cropSize", "${box[2]}x${box[3]}")
            .appendQueryParameter("twidth", "600")
            .appendQueryParameter("theight", "600")
            .build()
    }

    /**
     * Produces the same Uri as the CoverFace overload, but takes the raw file index.
     */
    @JvmStatic
    fun getFaceThumbnail(fileIdx: Long, type: ThumbnailType): Uri {
        return Uri.parse(Domain.thumb).buildUpon()
            .appendPath(fileIdx.toString())
            .appendQueryParameter("type", type.toString())
            .build()
    }

    /**
     * @param fileIdx 파일idx
     * @param type 섬네일 타입
     * @param time (optional) 비어 있지 않으면 t 파라미터로 추가
     */
    @JvmStatic
    fun getLiveMotionVideoFile(fileIdx: Long, type: ThumbnailType, time: String? = null): Uri {
        val builder = Uri.parse(Domain.thumb).buildUpon()
            .appendPath(fileIdx.toString())
            .appendQueryParameter("resext", "mp4")
            .appendQueryParameter("origin", "true")
            .appendQueryParameter("type", type.toString())
        // Null and empty times give the same Uri, because the t parameter is added only for a
        // non-empty value.
        if (time != null && time.isNotEmpty()) {
            builder.appendQueryParameter("t", time)
        }
        return builder.build()
    }

    @JvmStatic
    fun getLiveMotionWorkFile(fileIdx: Long, time: String? = null): Uri {
        // The type is fixed to "work", and unlike the video Uri there are no resext or origin
        // parameters.
        val builder = Uri.parse(Domain.thumb).buildUpon()
            .appendPath(fileIdx.toString())
            .appendQueryParameter("type", "work")
        if (time != null && time.isNotEmpty()) {
            builder.appendQueryParameter("t", time)
        }
        return builder.build()
    }

    @JvmStatic
    fun getLiveMotionWorkFileHref(item: PropStat): String {
        // Suffixes are removed case-insensitively in this order: ".zip" first, then ".livephoto".
        // For example "/a/IMG.LivePhoto.zip" becomes "/a/IMG.LivePhoto" and then "/a/IMG". In the
        // reverse order ".livephoto" would not yet be at the end and would stay. The prefix is
        // then passed with ".jpg" to StringUtilsEx.appendIfMissingIgnoreCase.
        val itemPath = StringUtils.removeEndIgnoreCase(item.href, ".zip")
        val prefix = StringUtils.removeEndIgnoreCase(itemPath, LIVE_PHOTO_SUFFIX)

        return StringUtilsEx.appendIfMissingIgnoreCase(prefix, ".jpg")
    }
}
