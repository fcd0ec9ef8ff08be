/*
 * Sends files through a general share intent, up to MAX_COUNT files and no folders. hasApp builds
 * the intent and asks PackageUtils whether it can be handled. send takes an optional
 * ComponentName, checks the network, downloads all items, and then calls launchSendIntent. That
 * method targets the component directly when one is given and otherwise shows a system chooser.
 * startSend launches at once with no download or network check.
 */
package com.naver.android.ndrive.export;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.DownloadTempFileActionHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.utils.PackageUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.nhn.android.ndrive.R;

import kotlin.Unit;

import timber.log.Timber;

public class DefaultSender extends BaseSender<PropStat> {

    /**
     * With 31 items, isValidCount returns false, so canSend fails before any size check.
     */
    private static final int MAX_COUNT = 30;

    DefaultSender(SparseArray<PropStat> items) {
        super(items);
    }

    @Override
    public boolean isValidCount() {
        // at most MAX_COUNT files can be sent at once
        return items.size() <= MAX_COUNT;
    }

    @Override
    public boolean isValidType(Activity context) {
        for (PropStat item : items) {
            if (item.isFolder()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasApp(Activity context) {
        // A null context returns false before any intent is built.
        if (context == null) {
            return false;
        }
        Intent intent = SendHelper.makeIntent(context, items);
        // The intent is built from the same items that send would use, so the check matches what
        // is actually launched.
        return PackageUtils.isIntentAvailable(context, intent);
    }

    @Override
    public void send(NDriveBaseActivity activity) {
        // Passing a null component sends the launch through the chooser.
        send(activity, null);
    }

    public void send(NDriveBaseActivity activity, ComponentName componentName) {
        if (SettingsUtils.isNetworkAvailable(activity)) {
            downloadAndSend(activity, componentName);
        } else {
            // The offline dialog's callback retries with the same component name.
            SettingsUtils.showDeviceNetworkStatusDialog(activity, false, () -> downloadAndSend(activity, componentName));
        }
    }

    private Unit downloadAndSend(NDriveBaseActivity activity, ComponentName componentName) {
        activity.showProgress(true);

        DownloadTempFileActionHelper helper = new DownloadTempFileActionHelper(activity, true);
        helper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {
            @Override
            public void onSuccess(PropStat target) {

            }

            @Override
            public void onError(PropStat item, int code, String errorMsg) {
                Timber.d("onError(%s, %s, %s)", item.getHref(), code, errorMsg);
            }

            @Override
            public void onComplete(int successCount, int failedCount) {
                activity.hideProgress();
                // Launch requires every item to succeed. If the count falls short with no reported
                // failures, no dialog appears.
                if (successCount == items.size()) {
                    launchSendIntent(activity, componentName);
                } else {
                    //보관함 다운로드 오류 인지 체크
                    if (helper.getErrorCodes().contains(6004)) {
                        notifyVaultDownloadError(activity);
                    } else {
                        if (failedCount > 0) {
                            activity.showDialog(DialogType.UnknownError);
                        }
                    }
                }
            }
        });
        // Starts downloads for all items. The result arrives in onComplete above.
        helper.performActions(items);

        return Unit.INSTANCE;
    }

    /**
     * Skips the network check and the temporary download, and launches with the chooser.
     */
    protected void startSend(NDriveBaseActivity activity) {
        launchSendIntent(activity, null);
    }

    protected void launchSendIntent(NDriveBaseActivity activity, @Nullable ComponentName componentName) {

        // An empty item list returns without launching anything.
        if (items.size() <= 0) {
            return;
        }

        Intent intent = SendHelper.makeIntent(activity, items);

        Timber.d("SEND Intent=%s\nExtras=%s", intent, intent.getExtras());

        try {
            // A given component receives the intent directly. Otherwise Intent.createChooser wraps
            // it with a null title.
            if (componentName != null) {
                intent.setComponent(componentName);
                activity.startActivityForResult(intent, REQUEST_CODE);
            } else {
                activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
            }
        } catch (Exception e) {
            activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app));
            Timber.d(e, e.toString());
        }
    }
}
