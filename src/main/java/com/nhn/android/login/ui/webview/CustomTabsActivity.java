package com.nhn.android.login.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nhn.android.login.util.CustomTabsManager;

import java.util.List;

/**
 * Opens a provider's sign-in page ("customtab_url") in a Custom Tab. The page comes back to this
 * screen through the app's callback scheme; its answer (type, idpid, token) goes out as the
 * local broadcast ACTION_NAVER_LOGIN_CUSTOM_TAB that the provider's screen listens for. A tab
 * closed without an answer sends user_cancel.
 */
public class CustomTabsActivity extends Activity {
    public static final String ACTION_NAVER_LOGIN_CUSTOM_TAB = "ACTION_NAVER_LOGIN_CUSTOM_TAB";

    private boolean tabOpened = false;
    private boolean answered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("customtab_url");
        List<PackageInfo> packages = CustomTabsManager.getCustomTabsPackages(this);
        if (url == null || packages.isEmpty()) {
            sendAnswer(new Intent(ACTION_NAVER_LOGIN_CUSTOM_TAB).putExtra("user_cancel", true));
            finish();
            return;
        }
        new CustomTabsManager(this).openInCustomTab(packages.get(0).packageName, url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        Intent answer = new Intent(ACTION_NAVER_LOGIN_CUSTOM_TAB);
        if (uri == null) {
            answer.putExtra("user_cancel", true);
        } else {
            answer.putExtra("type", uri.getQueryParameter("type"));
            answer.putExtra("idpid", uri.getQueryParameter("idpid"));
            answer.putExtra("token", uri.getQueryParameter("token"));
        }
        sendAnswer(answer);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabOpened && !answered) {
            sendAnswer(new Intent(ACTION_NAVER_LOGIN_CUSTOM_TAB).putExtra("user_cancel", true));
            finish();
        }
        tabOpened = true;
    }

    private void sendAnswer(Intent answer) {
        if (answered) {
            return;
        }
        answered = true;
        LocalBroadcastManager.getInstance(this).sendBroadcast(answer);
    }
}
