/*
 * Activity launched by CrashHandler.notifyDialog that asks the user whether to send a crash
 * report. onCreate reads the BrokenInfo and SessionID extras and reapplies each setting present in
 * BrokenInfo to NeloLog. It then builds the message view and shows an AlertDialog with OK and
 * Cancel buttons. OK reports through NeloLog before the activity finishes, while Cancel only
 * finishes it.
 */
package com.navercorp.nelo2.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.util.StringUtils;

@SuppressWarnings("deprecation")
public class CrashReportDialog extends Activity implements DialogInterface.OnClickListener {
    private static final String LOG_TAG = "[NELO2]";
    private String defaultTitle = "App has crashed.";
    private String defaultMessage = "An unexpected error occurred forcing the application to stop. Please help us fix this by sending us error data, all you have to do is click OK.";
    private String sessionId = "-";
    private BrokenInfo brokenInfo = null;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Intent intent = getIntent();
        // The resulting id is what reportCrash hands to NeloLog.sendBrokenInfo.
        sessionId = StringUtils.defaultIsNull(intent.getStringExtra("SessionID"), "-");

        // May be null; then the default title and message are used and no NeloLog setting changes.
        brokenInfo = (BrokenInfo) intent.getParcelableExtra("BROKEN_INFO");
        if (brokenInfo != null) {
            // Resource ids are used only when greater than zero. Otherwise no icon is set and the
            // default title is shown.
            if (brokenInfo.getResDialogIcon() > 0) {
                builder.setIcon(brokenInfo.getResDialogIcon());
            }

            if (brokenInfo.getResDialogTitle() > 0) {
                builder.setTitle(brokenInfo.getResDialogTitle());
            } else {
                builder.setTitle(defaultTitle);
            }

            // Each setting is copied to NeloLog only when it is present, meaning non-null or, for
            // the file size, positive. Missing values leave NeloLog's current settings alone.
            if (brokenInfo.getCrashReportMode() != null) {
                NeloLog.setCrashMode(brokenInfo.getCrashReportMode());
            }

            if (brokenInfo.getNeloSendMode() != null) {
                NeloLog.setNeloSendMode(brokenInfo.getNeloSendMode());
            }

            if (brokenInfo.getNeloEnable() != null) {
                NeloLog.setNeloEnable(brokenInfo.getNeloEnable());
            }

            if (brokenInfo.getNeloDebug() != null) {
                NeloLog.setDebug(brokenInfo.getNeloDebug());
            }

            if (brokenInfo.getMaxFileSize() > 0) {
                NeloLog.setMaxFileSize(brokenInfo.getMaxFileSize());
            }

            if (brokenInfo.getSendInitLog() != null) {
                NeloLog.setSendInitLog(brokenInfo.getSendInitLog());
            }
        }

        // createContentView reads brokenInfo, so it has to run after the extra above has been
        // read.
        builder.setView(createContentView(savedInstanceState));
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);
        cancelNotification();

        alertDialog = builder.create();
        // Touches outside the dialog do not dismiss it, so the user answers through a button.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a vertical layout with 10-pixel padding around a weighted ScrollView. The text inside
     * comes from the BrokenInfo resource id when that id is positive, and from the default message
     * otherwise.
     */
    private View createContentView(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(10, 10, 10, 10);
        content.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);

        ScrollView scrollView = new ScrollView(this);
        LinearLayout.LayoutParams sllp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, 1.0F);
        content.addView(scrollView, sllp);

        LinearLayout innerContent = new LinearLayout(this);
        innerContent.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(innerContent);

        TextView txt = new TextView(this);
        if (brokenInfo != null && brokenInfo.getResDialogText() > 0) {
            txt.setText(brokenInfo.getResDialogText());
        } else {
            txt.setText(defaultMessage);
        }
        innerContent.addView(txt);
        return content;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // -1 is the value of DialogInterface.BUTTON_POSITIVE, so only OK sends a report, and
        // either button then finishes the activity.
        if (which == -1) {
            reportCrash();
        }
        finish();
    }

    /**
     * With a BrokenInfo, sends its throwable's details and the session id through
     * NeloLog.sendBrokenInfo. Without one, falls back to NeloLog.crash with a fixed text.
     */
    private void reportCrash() {
        if (brokenInfo != null) {
            Throwable error = brokenInfo.getThrowable();
            NeloLog.sendBrokenInfo(brokenInfo, StringUtils.defaultIsNull(error.getCause(), error.getMessage()), error.toString(), null, sessionId);
        } else {
            NeloLog.crash(null, "Nelo2 Crash Log", "Nelo2 Crash Log");
        }
    }

    /**
     * Cancels any notification this app posted under id 666.
     */
    protected void cancelNotification() {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(666);
    }
}
