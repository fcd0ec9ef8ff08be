/*
 * Opens the app from widget taps by launching SplashActivity with extras that name MainTabActivity
 * as the next screen. The extras also pick the tab, item type, album or daily header to show. Both
 * methods start a new task, which a non-Activity context such as a widget provider needs, and
 * clear any existing one. navigateToPhotoHeader also logs an Nds event built from the content type
 * and widget type before launching.
 */
package com.naver.android.ndrive.ui.widget

import android.content.Context
import android.content.Intent

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItemType
import com.naver.android.ndrive.ui.widget.PhotoWidgetConstants.WidgetType
import com.nhn.android.ndrive.ui.SplashActivity

object WidgetAppLandingUtils {

    private fun getContentTypeName(isVideo: Boolean): String {
        return if (isVideo) "nor_video" else "nor_photo"
    }

    /**
     * Exhaustive over the five widget types. E.g. isVideo true with ALBUM logs nor_video and
     * go_albumlist under WidgetViewer.
     */
    private fun getEventAction(type: WidgetType): String {
        return when (type) {
            WidgetType.STORY -> "go_memorieslist"
            WidgetType.ALL -> "go_allphotolist"
            WidgetType.ALBUM -> "go_albumlist"
            WidgetType.FAVORITE -> "go_favoritelist"
            WidgetType.PEOPLE -> "go_peoplealbumlist"
        }
    }

    fun navigateToDetailView(
        context: Context,
        widgetType: WidgetType,
        album: Album? = null
    ) {
        // Only STORY lands on the MOMENT tab; every other type opens PHOTO.
        val photoPageType = when (widgetType) {
            WidgetType.STORY -> MainTabType.MOMENT
            else -> MainTabType.PHOTO
        }
        // STORY sends a null item type. ALBUM and FAVORITE share ALBUM, and FAVORITE is told apart
        // by start_starred_album below.
        val tapItemTypeExtra = when (widgetType) {
            WidgetType.STORY -> null
            WidgetType.ALL -> PhotoViewPagerItemType.PHOTO
            WidgetType.ALBUM, WidgetType.FAVORITE -> PhotoViewPagerItemType.ALBUM
            WidgetType.PEOPLE -> PhotoViewPagerItemType.PEOPLE
        }
        Intent(context, SplashActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("next_activity", MainTabActivity::class.java.name)
            putExtra("photo_page_type", photoPageType)
            putExtra("photo_tab_item_type", tapItemTypeExtra)
            album?.let {
                putExtra("album", it)
            }
            if (widgetType == WidgetType.FAVORITE) {
                putExtra("start_starred_album", true)
            }
        }.let { intent ->
            context.startActivity(intent)
        }
    }

    fun navigateToPhotoHeader(
        context: Context,
        widgetType: WidgetType,
        dailyHeaderId: Long = -1L,
        isVideo: Boolean = false
    ) {
        Intent(context, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("next_activity", MainTabActivity::class.java.name)
            putExtra("photo_page_type", MainTabType.PHOTO)
            // -1 is the default meaning no header, so the extra is left out.
            if (dailyHeaderId > -1L) {
                putExtra("photo_daily_header_id", dailyHeaderId)
            }
        }.let { intent ->
            Nds.event(
                "WidgetViewer",
                getContentTypeName(isVideo),
                getEventAction(widgetType)
            )
            context.startActivity(intent)
        }
    }
}
