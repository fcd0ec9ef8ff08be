/*
 * Background service that, for each intent received, has the gallery widget helper reload the
 * new-photo media count using the application context.
 */
package com.naver.android.ndrive.badge;

import android.app.IntentService;
import android.content.Intent;

import com.nhn.android.ndrive.ui.appwidget.GalleryWidgetUtils;

public class BadgeAlarmService extends IntentService {
    public BadgeAlarmService() {
        super("BadgeAlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GalleryWidgetUtils.loadNewPhotoMediaCount(getApplicationContext());
    }
}
