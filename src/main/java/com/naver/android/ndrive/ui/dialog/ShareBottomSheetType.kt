/*
 * Defines the entries a share sheet can show: one External type for other apps, plus fixed
 * built-in actions. Built-ins carry their icon, title, order and red-dot flag in the base
 * constructor. Each subclass also implements one ItemClickAction interface. Built-in orders run
 * from 1 to 31, while External keeps the default of 999.
 */
package com.naver.android.ndrive.ui.dialog

import android.content.ComponentName
import com.nhn.android.ndrive.R

sealed class ShareBottomSheetType(
    val thumbnailResId: Int = 0,
    val titleResId: Int = 0,
    val order: Int = 999,
    val showRedDot: Boolean = false
) {

    /**
     * External relies on the base defaults: no resource ids, order 999 and no red dot. Its
     * priority is stored but plays no part in equals or hashCode.
     */
    class External(
        val appTitle: CharSequence,
        val subTitle: CharSequence,
        val componentName: ComponentName?,
        val priority: Long = 0
    ) : ShareBottomSheetType(), ItemClickAction.AppAction

    class Mail : ShareBottomSheetType(R.drawable.mobile_thumbnail_file_mail, R.string.mail, 11), ItemClickAction.MailAction

    class Blog : ShareBottomSheetType(R.drawable.mobile_thumbnail_file_blog, R.string.blog, 12), ItemClickAction.BlogAction

    class Cafe : ShareBottomSheetType(R.drawable.mobile_thumbnail_file_cafe, R.string.cafe, 13), ItemClickAction.CafeAction

    class UrlShare : ShareBottomSheetType(R.drawable.mobile_thumbnail_file_url, R.string.share_url, 2), ItemClickAction.ShareUrl

    class ShareAlbum : ShareBottomSheetType(R.drawable.mobile_thumbnail_file_url, R.string.share_url, 1), ItemClickAction.AlbumShare

    /**
     * Equality ignores showRedDot, so OgqPhotoBook(true) equals OgqPhotoBook(false) and both give
     * the same hash.
     */
    class OgqPhotoBook(showRedDot: Boolean = false): ShareBottomSheetType(R.drawable.mobile_thumbnail_file_photoalbum, R.string.share_ogq_photoalbum, 31, showRedDot), ItemClickAction.OgqPhotobookShare

    class UrlRemove: ShareBottomSheetType(R.drawable.mobile_thumbnail_file_url_delete, R.string.unshare_url_button, 3), ItemClickAction.RemoveUrlAction

    /**
     * Any two objects of the same subclass are equal, except External items, which are equal only
     * when they have the same component and title; objects of different classes fall back to
     * identity. hashCode is overridden to match.
     */
    override fun equals(other: Any?): Boolean {
        // Null or an object of another class falls to identity equality, which is false in that
        // case.
        return if (other == null || other.javaClass != this.javaClass) {
            super.equals(other)
        } else if (this is External && other is External) {
            componentName == other.componentName && appTitle.toString() == other.appTitle.toString()
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return if (this is External) {
            // For example, two External entries with the same component and the title "Mail", one
            // a String and one styled text, hash alike because the title goes through toString; a
            // null component adds 0.
            31 * (componentName?.hashCode() ?: 0) + appTitle.toString().hashCode()
        } else {
            // Every instance of a built-in class shares its class hash, which matches equals
            // returning true within one class.
            javaClass.hashCode()
        }
    }
}
