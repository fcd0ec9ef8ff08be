package com.nhn.android.inappwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;

/**
 * The platform WebView as the engine-neutral com.nhn.webkit.WebView, with the in-app user-agent
 * key and a page loading listener.
 */
public class MyWeb extends android.webkit.WebView implements com.nhn.webkit.WebView {

    private OnPageLoadingListener mPageLoadingListener = null;

    public MyWeb(Context context) {
        super(context);
    }

    public MyWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends the "NAVER(inapp; appName; ...)" key to the settings' user agent.
     */
    public void setDefaultUserAgent(String appName) {
        UserAgentHelper.setDefaultUserAgent(this, getContext(), appName);
    }

    /**
     * Sets a client that hands URL loading and page finishes to the listener.
     */
    public void setOnPageLoadingListener(OnPageLoadingListener listener) {
        mPageLoadingListener = listener;
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return mPageLoadingListener != null
                        && mPageLoadingListener.shouldOverrideUrlLoading(MyWeb.this, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                if (mPageLoadingListener != null) {
                    mPageLoadingListener.onPageFinished(MyWeb.this, url);
                }
            }
        });
    }
}
