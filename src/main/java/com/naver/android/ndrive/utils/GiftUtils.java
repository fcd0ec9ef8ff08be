package com.naver.android.ndrive.utils;

import android.content.Context;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.webview.core.ui.SimpleBrowserActivity;

/**
 * Storage gifts as the groups' screens offer them: the storage purchase page (where storage is
 * bought, for oneself or as a gift), the user's subscription, and whether tasks are blocked over
 * the quota.
 */
public final class GiftUtils {
    private GiftUtils() {
    }

    public static boolean isTaskBlockedSecondary(Context context) {
        return SpaceUtils.INSTANCE.isTaskBlockedSecondary(context);
    }

    public static void showMySubscription(Context context) {
        SpaceUtils.INSTANCE.showMySubscription(context);
    }

    public static void openSendGift(Context context) {
        openSendGift(context, null);
    }

    /**
     * The purchase page has no receiver field, so the receiver's id is not handed on; the user
     * names the receiver there.
     */
    public static void openSendGift(Context context, String userId) {
        context.startActivity(SimpleBrowserActivity.createIntent(context,
                DriveUrls.getBuyStorageUrl(context).toString(),
                context.getString(R.string.settings_space_add_info_title),
                NDriveConstants.getAppName()));
    }
}
