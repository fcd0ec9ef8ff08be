/*
 * Sends files to the mail app, rejecting any folder. send checks the network, or retries through a
 * status dialog when offline. It downloads every item to a temporary file and, only when all
 * succeed, launches a mail intent pinned to the mail package with a default subject. Error code
 * 6004 sets the vault re-query flag; other failures show a generic error dialog.
 */
package com.naver.android.ndrive.export;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.SparseArray;

import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.DownloadTempFileActionHelper;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.utils.MaskingUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.nhn.android.ndrive.R;

import kotlin.Unit;

import timber.log.Timber;

public class MailSender extends BaseSender<PropStat> {

    MailSender(SparseArray<PropStat> items) {
        super(items);
    }

    @Override
    public boolean hasApp(Activity context) {
        return true;
    }

    @Override
    public boolean isValidType(Activity context) {
        // Only folders are rejected, so any file type passes. An empty list also passes.
        for (PropStat item : items) {
            if (item.isFolder()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void send(NDriveBaseActivity activity) {
        if (SettingsUtils.isNetworkAvailable(activity)) {
            downloadAndSend(activity);
        } else {
            // The lambda reruns downloadAndSend after the offline dialog, so both branches reach
            // the same download flow.
            SettingsUtils.showDeviceNetworkStatusDialog(activity, false, () -> downloadAndSend(activity));
        }
    }

    /**
     * Returns Unit so it fits the Kotlin callback lambda used in send.
     */
    private Unit downloadAndSend(NDriveBaseActivity activity) {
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
                // The mail app opens only when the success count matches the number of items.
                if (successCount == items.size()) {
                    sendMailFromCallback(MailSender.this, activity);
                } else {
                    //보관함 다운로드 오류 인지 체크
                    if (helper.getErrorCodes().contains(6004)) {
                        notifyVaultDownloadError(activity);
                    } else {
                        // A shortfall with a failedCount of 0 shows nothing.
                        if (failedCount > 0) {
                            activity.showDialog(DialogType.UnknownError);
                        }
                    }
                }
            }
        });
        helper.performActions(items);

        return Unit.INSTANCE;
    }

    /**
     * Static bridge that calls the private launchMailIntent on the given sender.
     */
    static void sendMailFromCallback(MailSender mailSender, NDriveBaseActivity activity) {
        mailSender.launchMailIntent(activity);
    }

    private void launchMailIntent(NDriveBaseActivity activity) {
        Intent intent = SendHelper.makeIntent(activity, items);
        // After pinning the package, the code fills the subject from a resource template with the
        // masked user name.
        intent.setPackage(activity.getString(R.string.mail_app_package_name));
        // subject Default title
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.send_mail_default_title, MaskingUtils.maskUserId(UserPreferences.getInstance(activity).getUserName())));
        Timber.d("MAIL Intent=%s\nExtras=%s", intent, intent.getExtras());

        // A missing mail app leads to the install-mail dialog. Other exceptions show a toast and
        // are logged.
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            DialogHelper.showDialog(activity, DialogType.InstallNaverMail);
        } catch (Exception e) {
            activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app));
            Timber.d(e, e.toString());
        }
    }
}
