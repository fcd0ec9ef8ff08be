/*
 * Counts new device photos in the background, stores the count as a badge value, then tells every
 * gallery widget instance to refresh.
 */
package com.nhn.android.ndrive.ui.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;

import com.naver.android.ndrive.data.loader.NewPhotoMediaCountLoader;
import com.naver.android.ndrive.prefs.BadgePreferences;

public class GalleryWidgetUtils {

    public static void loadNewPhotoMediaCount(final Context context) {

        NewPhotoMediaCountLoader loader = new NewPhotoMediaCountLoader(context);
        loader.registerListener(0, new Loader.OnLoadCompleteListener<Integer>() {

            @Override
            public void onLoadComplete(Loader<Integer> loader, Integer countData) {
                // Removing the listener on the first result makes this a one-shot load.
                loader.unregisterListener(this);
                BadgePreferences.getInstance(context).setNewDeviceMediaCount(countData);
                sendBroadcastAppWidgetUpdate(context);
            }
        });
        // forceLoad starts loading at once without the loader being started by a LoaderManager.
        loader.forceLoad();
    }

    /**
     * UploadableCount 값 변경시 호출되어 위젯을 업데이트 시킨다.
     */
    public static void sendBroadcastAppWidgetUpdate(Context context) {
        // Collects every placed instance of the provider; if none exist the array is empty, and
        // the broadcast is still sent.
        int widgetIds[] = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, GalleryWidgetProvider.class));
        Intent intent = new Intent(context, GalleryWidgetProvider.class);
        intent.setAction("action_update_uploadable_count");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);

        context.sendBroadcast(intent);
    }
}
