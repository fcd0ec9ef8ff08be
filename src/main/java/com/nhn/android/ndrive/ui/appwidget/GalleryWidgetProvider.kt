/*
 * Draws each gallery widget from the count stored in BadgePreferences. onUpdate draws that stored
 * value at once and starts a recount. The count action then redraws only the widget ids it
 * carries. Every redraw builds the whole RemoteViews again.
 */
package com.nhn.android.ndrive.ui.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.ui.InternalNavActivity
import com.naver.android.ndrive.ui.appwidget.GalleryWidgetUtils
import com.naver.android.ndrive.ui.photo.device.DevicePhotoActivity
import com.nhn.android.ndrive.R
import com.nhn.android.ndrive.ui.SplashActivity

/**
 * 갤러리 위젯: 아직 올리지 않은 기기의 새 사진·동영상 수를 보여 주고, 누르면 기기 사진 화면을 연다.
 * 수는 [GalleryWidgetUtils]가 세어 저장한 뒤 "action_update_uploadable_count"로 알려 준다.
 */
class GalleryWidgetProvider : AppWidgetProvider() {

    /**
     * The count action is handled here and returns before super. Every other action goes to
     * AppWidgetProvider's own dispatch, which routes update broadcasts to onUpdate.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_UPDATE_UPLOADABLE_COUNT) {
            // A count broadcast without EXTRA_APPWIDGET_IDS is dropped and no widget is redrawn.
            val appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?: return
            updateWidgets(context, AppWidgetManager.getInstance(context), appWidgetIds)
            return
        }
        super.onReceive(context, intent)
    }

    /**
     * The stored count is shown at once and counted again; the new count arrives by the broadcast.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateWidgets(context, appWidgetManager, appWidgetIds)
        GalleryWidgetUtils.loadNewPhotoMediaCount(context.applicationContext)
    }

    private fun updateWidgets(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The count is read once, so every id shows the same number. That number is whatever was
        // last stored, even while a recount is still running.
        val count = BadgePreferences.getInstance(context).newDeviceMediaCount
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.gallery_one_one_widget_layout).apply {
                setTextViewText(R.id.gallery_one_one_widget_count_txt, count.toString())
                setImageViewResource(R.id.gallery_one_one_widget_image, R.mipmap.ic_launcher_mybox)
                setOnClickPendingIntent(R.id.gallery_one_one_widget_view, createLaunchIntent(context))
            }
            // updateAppWidget replaces the widget's views as a whole, so the text, image and click
            // target must all be set on every redraw.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Through the splash (sign-in and start checks) to the device photos.
     */
    private fun createLaunchIntent(context: Context): PendingIntent {
        val intent = Intent(context, SplashActivity::class.java).apply {
            // NEW_TASK is needed because the widget starts the activity from outside any activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(InternalNavActivity.EXTRA_NEXT_ACTIVITY, DevicePhotoActivity::class.java.name)
        }
        // Every widget builds the same intent with request code 0, so all widgets share one
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras.
        return PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        private const val ACTION_UPDATE_UPLOADABLE_COUNT = "action_update_uploadable_count"
        private const val REQUEST_CODE = 0
    }
}
