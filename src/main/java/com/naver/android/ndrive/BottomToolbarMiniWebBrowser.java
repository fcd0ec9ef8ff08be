/*
 * Hosts a MiniWebBrowser fragment that opens the URL carried in the launching intent's data.
 * onCreate sets the layout and commits the fragment. onPostCreate then enables JavaScript, exposes
 * a MobileAppBridge to page script under the name MobileApp, and loads the URL.
 */
package com.naver.android.ndrive;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.naver.android.ndrive.ui.billing.MobileAppBridge;
import com.nhn.android.baseapi.BaseActivity;
import com.nhn.android.minibrowser.MiniWebBrowser;

public class BottomToolbarMiniWebBrowser extends BaseActivity {


    protected String url = "";
    protected MiniWebBrowser miniWebBrowser = null;

    protected void initBrowser() {
        setContentView(R.layout.layout_webview_fragment);

        Intent intent = getIntent();
        // The launching intent must carry a data URI, since getData() is dereferenced without a
        // check.
        url = intent.getData().toString();

        miniWebBrowser = new MiniWebBrowser();
        miniWebBrowser.setIntentData(intent);
        miniWebBrowser.mProgressBar = (ProgressBar) findViewById(R.id.progress);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_layout, miniWebBrowser);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity with result code 1001 instead of stepping back through the page
        // history.
        setResult(1001);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        initBrowser();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the browser shows a video custom view, back goes to the browser's onBackKeyPressed
        // and the key is consumed, which keeps the default handling from reaching onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && miniWebBrowser != null
                && miniWebBrowser.isVideoCustomViewShowing()) {
            miniWebBrowser.onBackKeyPressed();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        miniWebBrowser.getWebView().getSettingsEx().setJavaScriptEnabled(true);
        miniWebBrowser.getWebView().addJavascriptInterface(new MobileAppBridge(this),"MobileApp");
        miniWebBrowser.loadURL(url);
    }
}
