/*
 * Builds download URIs for a PropStat item. Shared items go to the share download endpoint with
 * owner and share identifiers; all others go to the plain download endpoint with the item's href
 * and resource key. Both paths first add the same common query parameters, read from user and
 * settings preferences and the current Wi-Fi state, so each URI records network state at the
 * moment it is built. getDownloadUrl bypasses this and delegates to DriveUrls with only the
 * resource key.
 */
package com.naver.android.ndrive.constants;

import android.content.Context;
import android.net.Uri;

import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.utils.DriveUrls;
import com.naver.android.ndrive.utils.NetworkStateUtils;

public class DriveURLs {
    /**
     * Appends auth, svctype, userid, useridx, allow3g4g and iswifi in that order; each call
     * appends, so calling it twice on one builder would repeat them.
     */
    private static void appendCommonParams(Context context, Uri.Builder param) {

        SettingsPreferences settingsPref = SettingsPreferences.getInstance(context);
        // allow3g4g is the user's mobile-network setting, sent next to the actual iswifi state
        // rather than combined with it.
        boolean allow3g4g = settingsPref.getUseMobileNetwork();
        boolean isWifi = NetworkStateUtils.isWifiConnected(context);

        // auth is fixed at "0" for every URI built here.
        param.appendQueryParameter("auth", "0");
        param.appendQueryParameter("svctype", NDriveConstants.getServiceType());
        param.appendQueryParameter("userid", UserPreferences.getInstance(context).getUserId());
        param.appendQueryParameter("useridx", Long.toString(UserPreferences.getInstance(context).getUserIdx()));
        param.appendQueryParameter("allow3g4g", Boolean.toString(allow3g4g));
        param.appendQueryParameter("iswifi", Boolean.toString(isWifi));
    }

    public static Uri getDocumentDownloadUrl(Context context, PropStat item) {
        // isShared takes the context, so the branch can depend on app state as well as on the item
        // itself.
        if (item.isShared(context)) {
            return buildShareDownloadUrl(context, item.getSubPath(), item.getShareNo(), item.getOwnerId(), item.getOwnerIdx(), item.getOwnerIdc());
        } else {
            return buildDownloadUrl(context, item);
        }
    }

    private static Uri buildDownloadUrl(Context context, PropStat item) {
        final String DO_DOWNLOAD_URL = "https://api.drive.example/DoDownload.ndrive";// 원본요청

        Uri.Builder param = Uri.parse(DO_DOWNLOAD_URL).buildUpon();

        appendCommonParams(context, param);
        // The download branch reads the href and resourceKey fields directly, while the share
        // branch uses getters.
        param.appendQueryParameter("orgresource", item.href);
        // Sends the String.valueOf form of isLinkShared() as linkAction.
        param.appendQueryParameter("linkAction", String.valueOf(item.isLinkShared()));
        param.appendQueryParameter("resourceKey", item.resourceKey);

        return param.build();
    }

    private static Uri buildShareDownloadUrl(Context context, String subPath, long shareNo, String ownerId, long ownerIdx, int ownerIdc) {
        final String GET_FILE_DOWN_URL = "https://api.drive.example/Share/GetFileDown.ndrive";// 원본요청

        Uri.Builder param = Uri.parse(GET_FILE_DOWN_URL).buildUpon();

        appendCommonParams(context, param);
        param.appendQueryParameter("subpath", subPath);
        param.appendQueryParameter("shareno", Long.toString(shareNo));
        param.appendQueryParameter("ownerid", ownerId);
        param.appendQueryParameter("owneridx", Long.toString(ownerIdx));
        // ownerIdc is sent under the name owneridcnum.
        param.appendQueryParameter("owneridcnum", Integer.toString(ownerIdc));

        return param.build();
    }

    /**
     * Uses no context and adds no common parameters; the URI is whatever DriveUrls builds from the
     * resource key.
     */
    public static Uri getDownloadUrl(PropStat item) {
        return DriveUrls.getDownloadUrl(item.getResourceKey());
    }
}
