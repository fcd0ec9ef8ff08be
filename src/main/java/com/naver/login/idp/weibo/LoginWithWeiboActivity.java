/*
 * Opens a Weibo login page and turns the page's result into a delivered login or an error.
 * onCreate builds the URL and picks the host: a Custom Tabs activity when a Custom Tabs package is
 * present, otherwise the in-app browser. The in-app browser reports back through onActivityResult
 * (request 101). The Custom Tabs path reports back through onReceive, via a local broadcast
 * receiver that is registered before the tab starts. Both paths end in handleResult, which
 * requires three non-empty extras before passing them to deliverLoginResult.
 */
package com.naver.login.idp.weibo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.navercorp.nid.legacy.util.DeviceUtil;
import com.naver.login.idp.IdpType;
import com.naver.login.idp.base.BaseIdpLoginActivity;
import com.nhn.android.login.R;
import com.nhn.android.login.callback.CustomTabsListener;
import com.nhn.android.login.ui.webview.CustomTabsActivity;
import com.nhn.android.login.ui.webview.NLoginInAppBrowserActivity;
import com.nhn.android.login.util.CustomTabsManager;
import com.nhn.android.login.util.CustomTabsManager$1;

public class LoginWithWeiboActivity extends BaseIdpLoginActivity implements CustomTabsListener {

    private static final String logTag = LoginWithWeiboActivity.class.getSimpleName();

    /**
     * Static, so it is shared by every instance of this activity, and each onCreate overwrites it
     * with a freshly built URL.
     */
    private static String loginUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginUrl = LoginUrlBuilder.buildLoginUrl(this);

        Intent intent = null;
        int requestCode = 0;
        // The receiver must be registered before the tab starts so that no broadcast on
        // "ACTION_NAVER_LOGIN_CUSTOM_TAB" is missed. It is given this activity as its listener, so
        // results land in onReceive.
        if (CustomTabsManager.hasCustomTabsPackage(this)) {
            CustomTabsManager customTabsManager = new CustomTabsManager(this);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(customTabsManager.context);
            broadcastManager.registerReceiver(
                    new CustomTabsManager$1(customTabsManager, this, broadcastManager),
                    new IntentFilter("ACTION_NAVER_LOGIN_CUSTOM_TAB"));

            intent = new Intent(this, CustomTabsActivity.class);
            intent.putExtra("customtab_url", loginUrl);
            // Request code 100 marks the Custom Tabs path, and onActivityResult returns early for
            // it.
            requestCode = 100;

        } else {
            intent = new Intent(this, NLoginInAppBrowserActivity.class);
            intent.putExtra("LINK_URL_STRING", loginUrl);
            // NO_HISTORY keeps the browser activity out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            requestCode = 101;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Custom tab results arrive through onReceive instead
        if (requestCode == 100) {
            return;
        }

        // A cancel from the browser ends this activity with RESULT_CANCELED and skips reading the
        // extras.
        if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // On a non-cancel result, data is dereferenced directly, so the browser activity must
        // return an Intent carrying "type", "idpid" and "token".
        String type = data.getStringExtra("type");
        String providerId = data.getStringExtra("idpid");
        String accessToken = data.getStringExtra("token");

        handleResult(type, providerId, accessToken);
    }

    @Override
    public void onReceive(Intent data) {
        // Only the presence of the "user_cancel" key matters here, not its value.
        if (data.hasExtra("user_cancel")) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        String type = data.getStringExtra("type");
        String providerId = data.getStringExtra("idpid");
        String accessToken = data.getStringExtra("token");

        handleResult(type, providerId, accessToken);
    }

    private void handleResult(String type, String providerId, String accessToken) {
        // All three values must be non-empty. If any is missing, an error message is shown and the
        // activity is not finished, so the user stays on this screen.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(providerId)
                || TextUtils.isEmpty(accessToken)) {
            showErrorMessage(this, getString(R.string.nloginresource_connection_error_exceptional));
            return;
        }

        // The type string is converted to an IdpType. The token and the provider id are passed in
        // that order, which is the reverse of this method's parameter order.
        deliverLoginResult(this, IdpType.fromString(type), accessToken, providerId);
        finish();
    }

    /**
     * Static holder for URL construction; the private constructor prevents instances.
     */
    static class LoginUrlBuilder {
        private LoginUrlBuilder() {}

        /**
         * Builds an https URL on nid.naver.com with the path oauth/global/initSNS.nhn and query
         * keys in this order. Uri.Builder percent-encodes each value, so the "url" value has its
         * colon and slashes encoded. postDataKey appears with an empty value. callbackscheme
         * carries the app's package name, for example "com.example.app".
         */
        public static String buildLoginUrl(Context context) {
            return new Uri.Builder()
                    .scheme("https")
                    .authority("nid.naver.com")
                    .appendPath("oauth")
                    .appendPath("global")
                    .appendPath("initSNS.nhn")
                    .appendQueryParameter("idp_cd", "weibo")
                    .appendQueryParameter("os", "android")
                    .appendQueryParameter("url", "http://www.naver.com")
                    .appendQueryParameter("locale", DeviceUtil.getLocale(context))
                    .appendQueryParameter("svctype", "0")
                    .appendQueryParameter("postDataKey", "")
                    .appendQueryParameter("callbackscheme", context.getPackageName())
                    .build()
                    .toString();
        }
    }
}
