/*
 * Names the host parts a scheme URI can carry and offers checks for classifying a link. The check
 * method matches a host ignoring case. The companion helpers compare exact strings: isDeepLink
 * against four scheme string resources after lowercasing, and isAppLink against two host
 * resources. isAttach and isUpload group the download and upload hosts.
 */
package com.naver.android.ndrive.ui.scheme

import android.content.Context
import android.net.Uri
import com.nhn.android.ndrive.R
import java.util.Locale

/**
 * value is the host string as it appears in the URI; several values use mixed case.
 */
enum class SchemeHost(
    val value: String,
) {
    DEFAULT("default"),
    PHOTO("photo"),
    ALBUM("album"),
    PEOPLE("people"),
    THEME("theme"),
    PLACE("place"),
    MOMENT("moment"),
    ANIMATION("animation"),
    EXPLORER("explorer"),
    EXPLORER_TO_PATH("explorer2path"),
    EXPLORER_TO_RESOURCEKEY("explorer2resourcekey"),
    FAVORITE("favorite"),
    RECENT("recent"),
    DOCUMENT("document"),
    PHOTO_FOLDER("photoFolder"),
    VIDEO("video"),
    MUSIC("music"),
    SHARED("shared"),
    SHARING("sharing"),
    STORAGE("storage"),
    SETTINGS("settings"),
    SET_AUTO_UPLOAD("setautoupload"),
    SET_UPLOAD_SIZE("setUploadSize"),
    SET_NOTIFICATION("setNotification"),
    UPLOAD("upload"),
    UP_FILE("upfile"),
    UP_SEND_FILE("sendfile2"),
    DN_FILE("dnfile"),
    DN_RECEIVER_FILE("receivefile2"),
    DN_THUMBNAIL("dnthumbnail"),
    CLEANUP_CLOUD("cleanup"),
    FAMILY_STORAGE_MANAGEMENT("familymanagement"),
    FAMILY_STORAGE_GUIDE("familyguide"),
    STORAGE_UPGRADE("storageupgrade"),
    NOTICE("notice"),
    DISPLAY_STYLE("displaystyle"),
    SLIDESHOW("slideshow"),
    PIN_APP_WIDGET("pinAppWidget"),
    SEARCH("search"),
    MYBOX_LAB("myboxlab"),
    MYBOX_PLUS("myboxplus"),
    MY_POINT_BOX("mypointbox"),
    LINKED("linked"),
    UPLOAD_MENU("uploadmenu"),
    ;

    /**
     * Ignores case, so "PHOTO" and "Photo" both match PHOTO; a null host never matches.
     */
    fun check(host: String?): Boolean = value.equals(host, ignoreCase = true)

    companion object {
        fun isDeepLink(
            context: Context,
            uri: Uri,
        ): Boolean {
            // The scheme is lowercased with Locale.ROOT, so "NAVER" and "naver" compare the same.
            // The resources are compared as stored, and a null scheme returns false.
            val scheme = uri.scheme?.lowercase(Locale.ROOT)
            return scheme == context.getString(R.string.scheme) ||
                scheme == context.getString(R.string.cloud_scheme) ||
                scheme == context.getString(R.string.ndrive_scheme) ||
                scheme == context.getString(R.string.legacy_scheme)
        }

        // Exact, case-sensitive comparison of the host with the two app-link host resources.
        fun isAppLink(
            context: Context,
            host: String?,
        ): Boolean =
            host == context.getString(R.string.app_mybox_naver) ||
                host == context.getString(R.string.stage_app_mybox_naver)

        // Exact match, so "DNFILE" returns false here even though DN_FILE.check("DNFILE") returns
        // true.
        fun isAttach(host: String?): Boolean =
            host == DN_FILE.value ||
                host == DN_RECEIVER_FILE.value ||
                host == DN_THUMBNAIL.value

        // Exact match on the two upload hosts; a null host returns false.
        fun isUpload(host: String?): Boolean =
            host == UP_FILE.value ||
                host == UP_SEND_FILE.value
    }
}
