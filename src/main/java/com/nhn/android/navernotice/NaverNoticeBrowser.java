/*
 * Shows one notice passed as a Parcelable extra: a title bar with a close button over a web view.
 * The web view loads the notice's link when it has one. Otherwise it renders the body, or the
 * content when the body is null, as HTML. It appends the manager's user-agent tag when one is set.
 */
package com.nhn.android.navernotice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows one notice: its link page, or its body when it has no link.
 */
public class NaverNoticeBrowser extends Activity {

    static final String EXTRA_NOTICE = "notice";

    /**
     * The extra key and the Parcelable cast live only here; if NaverNoticeData were not
     * Parcelable, the cast would throw ClassCastException.
     */
    static Intent createIntent(Context context, NaverNoticeData notice) {
        Intent intent = new Intent(context, NaverNoticeBrowser.class);
        intent.putExtra(EXTRA_NOTICE, (android.os.Parcelable) notice);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naver_notice_webview_layout);

        NaverNoticeData notice = getIntent().getParcelableExtra(EXTRA_NOTICE);
        // An intent without the notice closes the screen at once, before any view is filled.
        if (notice == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(notice.getTitle());
        findViewById(R.id.naver_notice_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = (WebView) findViewById(R.id.naver_notice_webview);
        // A plain WebViewClient keeps links followed from the page inside this web view instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (NaverNoticeManager.sWebViewUserAgentTag != null) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + NaverNoticeManager.sWebViewUserAgentTag);
        }
        if (!TextUtils.isEmpty(notice.getLinkURL())) {
            webView.loadUrl(notice.getLinkURL());
        } else {
            String body = notice.getBody() != null ? notice.getBody() : notice.getContent();
            // A null base URL loads the HTML under about:blank, and a notice with neither body nor
            // content shows an empty page.
            webView.loadDataWithBaseURL(null, body != null ? body : "", "text/html", "utf-8", null);
        }
    }
}
