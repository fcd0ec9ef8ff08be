/*
 * A toolbar view that inflates a layout with back, forward, open-in-browser and close buttons and
 * drives a WebView assigned from outside. Construction only wires the listeners, so the owner must
 * then set mWebView and mHandler. Back and forward act only when the WebView has history in that
 * direction. The open button hands the current URL to an external viewer activity, and the close
 * button posts a message to mHandler.
 */
package com.nhn.android.minibrowser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nhn.android.searchserviceapi.R;
import com.nhn.webkit.WebView;

public class MiniWebBrowserToolBar extends FrameLayout {

    View mainView = null;

    public WebView mWebView = null;

    public Handler mHandler = null;

    public boolean mCanOpenBrowser = true;

    public MiniWebBrowserToolBar(Context context) {
        super(context);
        init();
    }

    public MiniWebBrowserToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Does nothing until mWebView is assigned, then steps back only when history exists; the
     * forward listener below mirrors this.
     */
    View.OnClickListener mBackKeyListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if(mWebView == null)
                return;
            if(mWebView.canGoBack())
                mWebView.goBack();
        }
    };

    View.OnClickListener mFwdKeyListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if(mWebView == null)
                return;
            if(mWebView.canGoForward())
                mWebView.goForward();
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK is set because a View's context need not be an Activity. Any failure,
     * such as no activity for the URI or a null URL in Uri.parse, is printed and swallowed.
     */
    void openBrowser(String url){
        try{
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            getContext().startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    void init() {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(getContext());
        View mainView = inflater.inflate(R.layout.naver_notice_minibrowser_toolbar2, null);
        // The inflated layout is added as a child first, so the findViewById calls below resolve
        // against this view's own children.
        addView(mainView);

        findViewById(R.id.webview_backkey).setOnClickListener(mBackKeyListener);
        findViewById(R.id.webview_forwordkey).setOnClickListener(mFwdKeyListener);

        findViewById(R.id.webview_gotoKey).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening is gated by mCanOpenBrowser and by a WebView being set.
                if(mCanOpenBrowser && mWebView != null){
                    openBrowser(mWebView.getUrl());
                }
            }
        });

        findViewById(R.id.webview_endkey).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends what=0; the fragment's mCloseHandler reacts to any message by finishing
                // the activity.
                mHandler.obtainMessage(0).sendToTarget();
            }
        });
    }

    /**
     * Each button is selected when there is no history in its direction. mWebView must be
     * non-null. The fragment calls this at page start and finish.
     */
    public void updateHistory(){
        findViewById(R.id.webview_backkey).setSelected(!mWebView.canGoBack());
        findViewById(R.id.webview_forwordkey).setSelected(!mWebView.canGoForward());
    }
}
