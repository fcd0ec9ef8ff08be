/*
 * Holds two static helpers for transfer notifications. One picks which of two error codes to
 * report using a fixed priority table. The other tells the server the last auto-upload time
 * without acting on its answer.
 */
package com.naver.android.ndrive.transfer.helper;

import android.content.Context;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.data.bo.settings.FileTransferSettingBO;

import java.io.InputStream;
import java.util.HashMap;

public class NotificationHelper {

    private static final String TAG = NotificationHelper.class.getSimpleName();

    // Lower value means higher priority when choosing the error code to report.
    private static final HashMap<Integer, Integer> ERROR_CODE_PRIORITY;
    static {
        ERROR_CODE_PRIORITY = new HashMap<Integer, Integer>();
        ERROR_CODE_PRIORITY.put(998, 1);
        ERROR_CODE_PRIORITY.put(90003, 2);
        ERROR_CODE_PRIORITY.put(3, 2);
        ERROR_CODE_PRIORITY.put(90012, 3);
        ERROR_CODE_PRIORITY.put(7, 4);
        ERROR_CODE_PRIORITY.put(9, 4);
        ERROR_CODE_PRIORITY.put(16, 5);
        ERROR_CODE_PRIORITY.put(-2000, 6);
        ERROR_CODE_PRIORITY.put(-4000, 6);
        ERROR_CODE_PRIORITY.put(-5000, 6);
        ERROR_CODE_PRIORITY.put(-3000, 6);
        ERROR_CODE_PRIORITY.put(90010, 7);
        ERROR_CODE_PRIORITY.put(58, 8);
        ERROR_CODE_PRIORITY.put(0, 999);
    }

    /**
     * Keeps outputErrorCode unless currentErrorCode is in the table with a strictly smaller
     * priority value. For example, current 3 (priority 2) against output 16 (priority 5) returns
     * 3. Current 90003 against output 3 keeps 3, because equal priorities never replace. A current
     * code missing from the table never wins.
     */
    public static int getOutputErrorCode(int currentErrorCode, int outputErrorCode) {
        int errorCode = outputErrorCode;
        if (ERROR_CODE_PRIORITY.containsKey(currentErrorCode)) {
            if (ERROR_CODE_PRIORITY.get(outputErrorCode) > ERROR_CODE_PRIORITY.get(currentErrorCode)) {
                errorCode = currentErrorCode;
            }
        }
        return errorCode;
    }

    public static void requestSetLastAutoUploadTime(Context context) {
        // Passes the application context so the request does not keep the caller's context. Only
        // success is logged; errors and cancellation are dropped.
        FileTransferSettingBO.requestSetLastAutoUploadTime(context.getApplicationContext(), new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                NLog.d(TAG, "response == " + response);
            }

            @Override
            public void onError(int error, InputStream errorStream) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
