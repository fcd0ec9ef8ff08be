/*
 * Builds a Parcelable holder of attach-request settings from a URI's host and query parameters.
 * parse creates the object with the host first, then fills each field in turn inside one try
 * block. Any exception is logged and stops the remaining assignments, so fields after the failing
 * one keep their constructor defaults while earlier ones stay set.
 */
package com.naver.android.ndrive.ui.scheme.model

import android.net.Uri
import android.os.Parcelable
import com.naver.android.ndrive.ui.scheme.SchemeUtils
import com.naver.android.ndrive.utils.getIntQueryParameter
import com.naver.android.ndrive.utils.getLongQueryParameter
import kotlinx.android.parcel.Parcelize
import timber.log.Timber

// android-nclouds-${sub-host}://attach?version=${version}&userid=${userid}&authtype=${authType}&servicetype=${serviceType}&permissionfiletype=${permissionFileType}&permissionfileext=${permissionFileExt}&maxfilescount=${maxFilesCount}&maxfilesize=${maxFilesSize}&maxtotalfilessize=${maxTotalFilesSize}&maxfilenamelength=${maxFileNameLength}&localdownload=${localDownload}&extension=${extension}&resolution=${resolution}
@Parcelize
data class AttachSchemeParams(
    var host: String? = null,
    var version: Int = 0, // version : api scheme 버전 정보
    var userId: String? = null, // UserId
    var authType: String? = null, // 인증토큰정보 (api 인증에 이용하기 위한 데이터)
    var serviceType: String? = null, // servicetype 파라미터 값
    var permissionFileType: Int = 63, // 업로드 가능한 파일 종류
    var permissionFileExt: Set<String> = emptySet(),
    var maxFilesCount: Int = 0, // 업로드 가능한 최대 파일 갯수
    var maxFilesSize: Long = 0, // 업로드 가능한 한 파일의 최대 용량
    var maxTotalFilesSize: Long = 0, // 업로드 가능한 최대 전체 용량
    var maxFileNameLength: Int = 0, // 업로드 가능한 최대 파일 이름 길이.
    var callback: String? = null, // 콜백 정보
    var isLocalDownload: Boolean = false, // localdownload 가 Y 일 때 true
    var extension: String? = null, // 추가 속성
    var resolution: String? = null // 리사이징 속성값

) : Parcelable {

    /**
     * Only ever sets the flag to true, matching "Y" case-insensitively; any other value, including
     * null, leaves the current value unchanged instead of resetting it to false.
     */
    fun setLocalDownload(localDownload: String?) {
        if ("Y".equals(localDownload, ignoreCase = true)) {
            this.isLocalDownload = true
        }
    }

    companion object {

        fun parse(uri: Uri): AttachSchemeParams {
            // The host is passed to the constructor, outside the try, so it is kept even when
            // every query read fails.
            val result = AttachSchemeParams(host = uri.host)

            // Order matters here: if, for example, reading maxtotalfilessize throws, then
            // maxFilesSize, maxFileNameLength, the local-download flag, extension and resolution
            // all keep their defaults.
            try {
                result.apply {
                    version = uri.getIntQueryParameter("version")
                    userId = uri.getQueryParameter("userid")
                    authType = uri.getQueryParameter("authtype")
                    serviceType = uri.getQueryParameter("servicetype")
                    permissionFileType =
                        SchemeUtils.parsePermissionFileType(uri.getQueryParameter("permissionfiletype"))
                    permissionFileExt =
                        SchemeUtils.parsePermissionFileExtension(uri.getQueryParameter("permissionfileext"))
                    maxFilesCount = uri.getIntQueryParameter("maxfilescount")
                    maxTotalFilesSize = uri.getLongQueryParameter("maxtotalfilessize")
                    maxFilesSize = uri.getLongQueryParameter("maxfilesize")
                    maxFileNameLength = uri.getIntQueryParameter("maxfilenamelength")
                    this.setLocalDownload(uri.getQueryParameter("localdownload"))
                    extension = uri.getQueryParameter("extension")
                    resolution = uri.getQueryParameter("resolution")
                }
            } catch (e: Exception) {
                // The failure is only logged at debug level, and execution falls through to return
                // the partly filled result, so callers get no signal that parsing stopped early.
                Timber.d(e, e.toString())
            }

            return result
        }
    }
}
