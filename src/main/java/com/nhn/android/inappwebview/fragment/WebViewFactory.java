/*
 * Builds a web view for the active engine and matching clients for it. create picks the view class
 * from WebEngine.mEngineType. The two client factories then pick by the runtime type of the view
 * passed in, so giving them the view that create returned keeps the view and its clients on the
 * same engine.
 */
package com.nhn.android.inappwebview.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nhn.android.hybridwebview.NaverWebChromeClient;
import com.nhn.android.hybridwebview.NaverWebView;
import com.nhn.android.hybridwebview.NaverWebViewClient;
import com.nhn.android.inappwebview.InAppBaseWebView;
import com.nhn.android.inappwebview.InAppBaseWebViewClient;
import com.nhn.android.inappwebview.InAppWebChromeClient;
import com.nhn.webkit.WebChromeClient;
import com.nhn.webkit.WebEngine;
import com.nhn.webkit.WebServicePlugin;
import com.nhn.webkit.WebView;
import com.nhn.webkit.WebViewClient;

public class WebViewFactory {

    public static WebView create(Context context) {
        boolean isNaverWebView = WebEngine.mEngineType == WebEngine.WEBVIEW_TYPE.NAVER_WEBVIEW;
        WebView webView;
        if (isNaverWebView)
            webView = new NaverWebView(context);
        else
            webView = new InAppBaseWebView(context);
        return webView;
    }

    
    public static WebViewClient createWebViewClient(WebView webView, WebServicePlugin.IWebServicePlugin listener) {

    	WebViewClient client;
        if (webView instanceof InAppBaseWebView) {
            // Each client is built with a null argument and receives the listener only through the
            // init call that follows.
            client = new InAppBaseWebViewClient(null);
            ((InAppBaseWebViewClient)client).init(listener);
        } else {
            // Any view that is not an InAppBaseWebView gets this client, whatever its actual
            // class.
            client = new NaverWebViewClient(null);
            ((NaverWebViewClient)client).init(listener);
        }

        return client;
    }

    public static WebChromeClient createWebChromeClient(Context context, WebView webView, Fragment fragment) {

        WebChromeClient client;
        if (webView instanceof InAppBaseWebView) {
            client = InAppWebChromeClient.newInstance(context);
        } else {
            client = NaverWebChromeClient.newInstance(context);
        }

        return client;
    }
}
