/*
 * Carries the values of an upload scheme URI as a Parcelable data class. The companion parse fills
 * one instance from a Uri, taking the host first and then each field from its own query key.
 */
package com.naver.android.ndrive.ui.scheme.model

import android.net.Uri
import android.os.Parcelable
import com.naver.android.ndrive.utils.getIntQueryParameter
import kotlinx.android.parcel.Parcelize
import timber.log.Timber

@Parcelize
data class UploadSchemeParams(
    var host: String? = null,
    var version: Int = 0,
    var userId: String? = null,
    var authType: String? = null,
    var serviceType: String? = null,
    var destination: String? = null,
    var fileInfos: String? = null,
    var files: String? = null
): Parcelable {
    companion object {
        fun parse(uri: Uri): UploadSchemeParams {
            // The host is set before the try block, so it is kept even if a later query read
            // throws.
            val params = UploadSchemeParams(host = uri.host)
            try {
                params.version = uri.getIntQueryParameter("version")
                params.serviceType = uri.getQueryParameter("servicetype")
                params.authType = uri.getQueryParameter("authtype")
                params.userId = uri.getQueryParameter("userid")
                params.fileInfos = uri.getQueryParameter("fileInfos")
                params.destination = uri.getQueryParameter("destination")
                params.files = uri.getQueryParameter("files")
            } catch (e: Exception) {
                // Any exception is logged and swallowed. Fields read before the failure keep their
                // values, and later ones keep their defaults (null, or 0 for version).
                Timber.d(e, "$e")
            }
            return params
        }
    }
}
