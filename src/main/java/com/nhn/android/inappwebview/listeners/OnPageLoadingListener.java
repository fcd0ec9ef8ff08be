package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.WebView;

import org.jetbrains.annotations.Nullable;

/**
 * Callbacks fired while a page loads in the in-app web view.
 */
public interface OnPageLoadingListener {
   /**
    * A true return tells the web view the listener handled this URL.
    */
   boolean shouldOverrideUrlLoading(@Nullable WebView webView, @Nullable String url);

   void onPageFinished(@Nullable WebView webView, @Nullable String url);
}
