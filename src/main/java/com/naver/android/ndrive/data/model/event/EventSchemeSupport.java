/*
 * Opens an event banner link, either inside the app as a deep link or in a web browser. If the
 * deep link calls for a newer app version, it shows an update prompt instead. showBannerLink is
 * the entry point, and it calls the package-private showVersionCheckDialog.
 */
package com.naver.android.ndrive.data.model.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.ndrive.ui.scheme.SchemeHost;
import com.naver.android.ndrive.ui.scheme.SchemeIntentBuilder;
import com.naver.android.ndrive.ui.scheme.SchemeUtils;
import com.naver.android.ndrive.ui.setting.WebBrowserUtil;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

public class EventSchemeSupport {

    /**
     * The dialog can't be dismissed by back or outside taps. The positive button opens the app's
     * store detail page, and the negative button only closes the dialog.
     */
    static void showVersionCheckDialog(final Activity activity) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.dialog_title_scheme_version_check);
        builder.setMessage(R.string.dialog_message_scheme_version_check);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_button_scheme_version_check_positive, (dialog, which) -> {
            // 스토어의 앱 상세 화면으로 이동
            Uri uri = Uri.parse("market://details?id=com.nhn.android.ndrive");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
        builder.setNegativeButton(R.string.dialog_button_scheme_version_check_negative, (dialog, which) -> {
        });
        builder.show();
    }

    public static void showBannerLink(final Activity activity, final String link) {
        // A null or empty link returns silently, with no dialog, intent or browser.
        if (StringUtils.isEmpty(link)) {
            return;
        }

        final Uri uri = Uri.parse(link);
        if (SchemeHost.Companion.isDeepLink(activity, uri)) {
            // When SchemeUtils.isHigherVersion is true for the URI, the update dialog replaces
            // navigation, and no intent is started.
            if (SchemeUtils.isHigherVersion(uri)) {
                showVersionCheckDialog(activity);
                return;
            }

            final Intent intent = new SchemeIntentBuilder(activity)
                    .setUri(uri)
                    .setHost(uri.getHost())
                    .build();
            // The deep-link intent is sent with extraShowBanner set to false.
            intent.putExtra("extraShowBanner", false);
            activity.startActivity(intent);
        } else {
            // Links that are not deep links open in a browser, using the string form of the parsed
            // URI.
            WebBrowserUtil.openWebBrowser(activity, uri.toString());
        }
    }
}
