/*
 * Counts new device photos and media in the background, stores the count in BadgePreferences and
 * then tells every gallery widget instance to refresh. The broadcast is sent only from the
 * load-complete callback, so widgets read the stored count after it is saved.
 */
package com.naver.android.ndrive.ui.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;

import com.naver.android.ndrive.data.loader.NewPhotoMediaCountLoader;
import com.naver.android.ndrive.prefs.BadgePreferences;
import com.nhn.android.ndrive.ui.appwidget.GalleryWidgetProvider;

import java.util.concurrent.RejectedExecutionException;

import timber.log.Timber;

public class GalleryWidgetUtils {

    public static void loadNewPhotoMediaCount(final Context context) {
        Loader<Integer> loader = new NewPhotoMediaCountLoader(context);
        loader.registerListener(0, new Loader.OnLoadCompleteListener<Integer>() {
            @Override
            public void onLoadComplete(Loader<Integer> loader, Integer result) {
                // Removed at once so the listener runs for this single load only.
                loader.unregisterListener(this);

                BadgePreferences.getInstance(context).setNewDeviceMediaCount(result);

                sendBroadcastAppWidgetUpdate(context);
            }
        });
        try {
            // If the executor rejects the task, the error is logged and neither the stored count
            // nor the widgets are updated.
            loader.forceLoad();
        } catch (RejectedExecutionException e) {
            Timber.tag("LoadLocalData").e(e, "loadNewPhotoMediaCount() Loader.forceLoad() failed.");
        }
    }

    public static void sendBroadcastAppWidgetUpdate(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, GalleryWidgetProvider.class);
        // With no widgets placed this array is empty, and the broadcast is still sent.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

        Intent updateIntent = new Intent(context, GalleryWidgetProvider.class);
        // A custom action lets the provider tell this count refresh apart from a standard widget
        // update.
        updateIntent.setAction("action_update_uploadable_count");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(updateIntent);
    }
}
