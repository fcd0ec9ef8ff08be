/*
 * Tracks a batch of transfers and mirrors it in one status-bar notification. Callers report each
 * item through onStart, then onSuccess, onError or onCancel, then onDone. These calls bump shared
 * counters that subclasses read when they build the notification text. Starts and unfinished
 * completions schedule a debounced redraw through a Handler, which calls the subclass's
 * changeNotification. When the done count reaches the total count, any pending redraw is dropped,
 * onTransferComplete runs and the notification is removed.
 */
package com.naver.android.ndrive.transfer.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.transfer.helper.NotificationHelper;
import com.nhncorp.nelo2.android.NeloLog;

public abstract class TransferNotification {
    private static final String TAG = TransferNotification.class.getSimpleName();

    /**
     * Debounce window in milliseconds between the last state change and the redraw.
     */
    private static final int CHANGE_NOTIFICATION_DELAY = 100;
    private static final int MSG_CHANGE_NOTIFICATION = 101;

    protected final static String DOT = ".";

    /**
     * Key for both notify and cancel. Posting again with the same ID replaces the shown
     * notification rather than adding a second one.
     */
    protected int notificationID = 0;
    protected boolean isCanceled = false;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object, and changeNotification runs on that thread.
     */
    private final ChangeNotificationHandler handler = new ChangeNotificationHandler();
    protected int totalCount = 0;
    protected int successCount = 0;
    protected int errorCount = 0;
    protected int cancelCount = 0;
    protected int doneCount = 0;
    /**
     * Status codes are appended in arrival order, each followed by a comma; errors 500 then 404
     * give "500,404,".
     */
    protected StringBuffer errorCodeStringBuffer = new StringBuffer();
    protected int outputErrorCode = 0;

    private final NotificationManager notificationManager;
    private final NotificationCompat.Builder notificationBuilder;
    protected Context context;

    public TransferNotification(Context context) {
        this.context = context;
        this.notificationBuilder = new NotificationCompat.Builder(context);
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // When the service is unavailable the failure is only logged; showNotification and
        // cancelNotification check the manager and then do nothing.
        if (notificationManager == null) {
            NeloLog.error(TAG, "NotificationManager is null!");
        } else {
            initNotification();
        }
    }

    private void initNotification() {
        if (notificationBuilder != null) {
            // The bar starts determinate at 0 of 100, and the timestamp is the moment this object
            // was created.
            notificationBuilder.setProgress(100, 0, false);
            notificationBuilder.setWhen(System.currentTimeMillis());
        }
    }

    public void setIconResource(int iconResource) {
        if (notificationBuilder != null) {
            notificationBuilder.setSmallIcon(iconResource);
        }
    }

    public void setContentIntent(PendingIntent contentIntent) {
        if (notificationBuilder != null) {
            notificationBuilder.setContentIntent(contentIntent);
        }
    }

    /**
     * Puts the app name in the title slot and the argument in the content text.
     */
    protected void setTitle(String notiTitle) {
        if (notificationBuilder != null) {
            notificationBuilder.setContentTitle(context.getString(R.string.app_name));
            notificationBuilder.setContentText(notiTitle);
        }
    }

    /**
     * Posts immediately after updating the bar, so progress changes bypass the debounce used for
     * counter changes.
     */
    protected void setProgress(int max, int progress) {
        if (notificationBuilder != null) {
            notificationBuilder.setProgress(max, progress, false);
        }

        showNotification();
    }

    protected void showNotification() {
        if (notificationManager != null) {
            notificationManager.notify(notificationID, notificationBuilder.build());
        }
    }

    protected void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(notificationID);
        }
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    /**
     * start transfer
     */
    public void onStart(long id) {
        // Counts items started so far, not a fixed batch size.
        totalCount++;
        sendChangeNotificationMessage();
    }

    /**
     * Transfer complete
     */
    public void onSuccess(long id, Object response) {
        successCount++;
    }

    public void onError(long id, int statusCode) {
        errorCount++;
        errorCodeStringBuffer.append(statusCode).append(",");

        // The new status is combined with the code kept so far by NotificationHelper, so one value
        // summarises every error seen.
        outputErrorCode = NotificationHelper.getOutputErrorCode(statusCode, outputErrorCode);
    }

    public void onCancel(long id) {
        cancelCount++;
    }

    public void onDone(long id) {
        doneCount++;

        NLog.d(TAG, "totalCount == " + totalCount + ", successCount == " + successCount + ", errorCount == " + errorCount + ", cancelCount == " + cancelCount + ", doneCount == " + doneCount);

        // Completion is judged against items started so far. One onStart followed by its onDone
        // gives 1 == 1, and the batch ends here even if more onStart calls arrive later.
        if (totalCount == doneCount) {
            // 모든 파일에 대한 업로드가 종료되었을 때 메세지를 외부로 노출한다
            if (handler.hasMessages(MSG_CHANGE_NOTIFICATION)) {
                handler.removeMessages(MSG_CHANGE_NOTIFICATION);
            }

            onTransferComplete();
            cancelNotification();

        } else {
            // notification 업데이트
            sendChangeNotificationMessage();
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getCancelCount() {
        return cancelCount;
    }

    public int getDoneCount() {
        return doneCount;
    }

    /**
     * 업로드 완료 시 유저에게 외부로 노출하는 메시지를 세팅한다
     */
    protected abstract void onTransferComplete();

    /**
     * 전송상태를 변경해서 notification을 업데이트한다.
     */
    protected abstract void changeNotification();

    /**
     * Removing and re-posting restarts the 100 ms delay, so a burst of calls inside the window
     * collapses into one changeNotification call after the last call.
     */
    protected void sendChangeNotificationMessage() {
        if (handler.hasMessages(MSG_CHANGE_NOTIFICATION)) {
            handler.removeMessages(MSG_CHANGE_NOTIFICATION);
        }
        handler.sendEmptyMessageDelayed(MSG_CHANGE_NOTIFICATION, CHANGE_NOTIFICATION_DELAY);
    }

    /**
     * 전송상태 변경 후 notification을 업데이트하기 위한 Handler 클래스
     */
    private class ChangeNotificationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            changeNotification();
        }
    }
}
