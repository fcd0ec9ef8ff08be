/*
 * Sends files to the blog app. Files are first downloaded to temporary copies, and the app is
 * launched only when every item downloads. send checks the network and, when offline, shows a
 * status dialog whose callback starts the same download. When a download fails, error code 6004
 * sets the vault re-query flag; any other failure shows a generic error dialog.
 */
package com.naver.android.ndrive.export;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.SparseArray;

import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.helper.BaseFileActionHelper;
import com.naver.android.ndrive.helper.DownloadTempFileActionHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.utils.FileTypeUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.nhn.android.ndrive.R;

import kotlin.Unit;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class BlogSender extends BaseSender<PropStat> {

    BlogSender(SparseArray<PropStat> items) {
        super(items);
    }

    @Override
    public boolean hasApp(Activity context) {
        return true;
    }

    @Override
    public boolean isValidType(Activity context) {
        // Returns false at the first folder or unsupported type. An empty list passes.
        for (PropStat item : items) {
            if (item.isFolder()) {
                return false;
            }
            // The extension is lowercased, so "A.JPG" and "a.jpg" both look up the MIME type for
            // "jpg".
            String ext = StringUtils.lowerCase(FilenameUtils.getExtension(item.getHref()));
            String mimeType = FileTypeUtils.getMimeTypeFromExtension(ext);

            if (FileTypeUtils.isImage(mimeType)) {
                continue;
            } else if (FileTypeUtils.isVideo(mimeType)) {
                continue;
            } else if (item.hasLiveMotion()) {// LivePhoto/MotionPhoto
                continue;
            } else if (FileTypeUtils.isAudio(mimeType)) {
                continue;
            } else if (FileTypeUtils.isApk(ext)) {
                continue;
            }
            return false;
        }
        return true;
    }

    @Override
    public void send(NDriveBaseActivity activity) {
        if (SettingsUtils.isNetworkAvailable(activity)) {
            downloadAndSend(activity);
        } else {
            // The retry lambda calls downloadAndSend again, so the offline path ends in the same
            // download flow.
            SettingsUtils.showDeviceNetworkStatusDialog(activity, false, () -> downloadAndSend(activity));
        }
    }

    /**
     * Returns Unit so the method can be the body of the Kotlin callback lambda in send.
     */
    private Unit downloadAndSend(NDriveBaseActivity activity) {
        // The progress indicator stays visible until onComplete hides it, whatever the outcome.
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
                // The launch needs every item downloaded. For example, with 3 items, 2 successes
                // and 1 failure, the error path runs instead. If the count falls short while
                // failedCount is 0, nothing is shown.
                if (successCount == items.size()) {
                    sendBlogFromCallback(BlogSender.this, activity);
                } else {
                    //보관함 다운로드 오류 인지 체크
                    if (helper.getErrorCodes().contains(6004)) {
                        notifyVaultDownloadError(activity);
                    } else {
                        // The error dialog shows whenever any item failed.
                        if (failedCount > 0) {
                            activity.showDialog(DialogType.UnknownError);
                        }
                    }
                }
            }
        });
        // Starts downloading every item. The outcome reaches the callback registered above.
        helper.performActions(items);

        return Unit.INSTANCE;
    }

    /**
     * Static bridge that calls launchBlogIntent on the given sender.
     */
    static void sendBlogFromCallback(BlogSender blogSender, NDriveBaseActivity activity) {
        blogSender.launchBlogIntent(activity);
    }

    private void launchBlogIntent(NDriveBaseActivity activity) {

        Intent intent = SendHelper.makeIntent(activity, items);
        // Pins the intent to the blog app package named in resources, so no chooser appears.
        intent.setPackage(activity.getString(R.string.blog_app_package_name));

        Timber.d("BLOG Intent=%s\nExtras=%s", intent, intent.getExtras());

        // ActivityNotFoundException must be caught before the general Exception. It leads to the
        // install-blog dialog, and any other exception shows a toast.
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            DialogHelper.showDialog(activity, DialogType.InstallNaverBlog);
        } catch (Exception e) {
            activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app));
            Timber.d(e, e.toString());
        }
    }
}
