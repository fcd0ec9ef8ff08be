package com.nhn.android.inappwebview.listeners;

import android.graphics.Bitmap;
import android.net.http.SslError;

import com.nhn.webkit.SslErrorHandler;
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

   /**
    * The further page events that the in-app web view clients hand on; a listener that doesn't
    * take one leaves it to the web view.
    */
   default void onPageStarted(@Nullable WebView webView, @Nullable String url, @Nullable Bitmap favicon) {
   }

   default void onLoadResource(@Nullable WebView webView, @Nullable String url) {
   }

   default void onReceivedError(@Nullable WebView webView, int errorCode, @Nullable String description,
         @Nullable String failingUrl) {
   }

   /**
    * Without a listener's answer the load stays stopped: the default cancels, as the web view does.
    */
   default void onReceivedSslError(@Nullable WebView webView, @Nullable SslErrorHandler handler, @Nullable SslError error) {
      if (handler != null) {
         handler.cancel();
      }
   }
}
