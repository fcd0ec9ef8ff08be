/*
 * Web view contract used by listeners and clients. Only clearHistory and goBack are abstract.
 * Every other member, whether the engine's or the in-app view's, defaults to throwing the
 * exception built by unsupported. A class that implements just the two abstract methods therefore
 * compiles as a full WebView, but any other call fails only at runtime. HitTestResult describes a
 * hit test without exposing the backing engine's own type.
 */
package com.nhn.webkit;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.view.View;
import android.view.ViewParent;

import com.nhn.android.inappwebview.InAppBaseWebView;
import com.nhn.android.inappwebview.listeners.OnFormSubmssionListener;
import com.nhn.android.inappwebview.listeners.OnGeoLocationAgreementListener;
import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnPopUpWindowListener;
import com.nhn.android.inappwebview.listeners.OnProgessChangedListener;
import com.nhn.android.inappwebview.listeners.OnReceivedPageInfoListener;
import com.nhn.android.inappwebview.listeners.OnRendererCrashListener;
import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.android.inappwebview.listeners.OnVisitedHistoryListener;
import com.nhn.android.inappwebview.listeners.OnWebViewScrollChangedListener;

import java.util.Map;

/**
 * Minimal web view interface that the page loading listeners use.
 *
 * The in-app web views (InAppBaseWebView over the platform engine, NaverWebView over the Naver
 * engine) are whole web views behind this interface and implement every member. An adapter that
 * wraps only part of a web view (PluginInterceptorAdapter: clearHistory and goBack) leaves the
 * other members unsupported.
 */
public interface WebView {
   /**
    * One of the two abstract members, so every implementation, whole or partial, must supply it.
    */
   void clearHistory();

   void goBack();

   /** The hit test result of the engine in use. */
   interface HitTestResult {
      /**
       * Both values are whatever the backing engine reports for the hit.
       */
      int getType();

      String getExtra();
   }

   // the engine's own members

   default Context getContext() { throw unsupported(); }

   /**
    * Each default below throws UnsupportedOperationException, so calling one on an implementation
    * that doesn't override it fails at runtime instead of being rejected at compile time.
    */
   default ViewParent getParent() { throw unsupported(); }

   default String getUrl() { throw unsupported(); }

   default String getTitle() { throw unsupported(); }

   default void loadUrl(String url) { throw unsupported(); }

   default void loadUrl(String url, Map<String, String> additionalHttpHeaders) { throw unsupported(); }

   default void reload() { throw unsupported(); }

   default void stopLoading() { throw unsupported(); }

   default boolean canGoBack() { throw unsupported(); }

   default boolean canGoForward() { throw unsupported(); }

   default void goForward() { throw unsupported(); }

   default void goBackOrForward(int steps) { throw unsupported(); }

   default void onPause() { throw unsupported(); }

   default void onResume() { throw unsupported(); }

   default void pauseTimers() { throw unsupported(); }

   default void resumeTimers() { throw unsupported(); }

   default void clearCache(boolean includeDiskFiles) { throw unsupported(); }

   default void freeMemory() { throw unsupported(); }

   default void destroy() { throw unsupported(); }

   default int findAll(String find) { throw unsupported(); }

   default void addJavascriptInterface(Object object, String name) { throw unsupported(); }

   default PrintDocumentAdapter createPrintDocumentAdapter() { throw unsupported(); }

   // the in-app web view's members

   default void setPageCache() { throw unsupported(); }

   default void setDefaultUserAgent(String appName) { throw unsupported(); }

   default void setOpenMultipleWindows(boolean isMultipleWindow, boolean isOpenWindow) { throw unsupported(); }

   default void setDefaultWebSettings() { throw unsupported(); }

   default void setDefaultListeners() { throw unsupported(); }

   default void clearPage() { throw unsupported(); }

   default void goTop() { throw unsupported(); }

   default int getMaxScroll() { throw unsupported(); }

   default int getTitleHeight() { throw unsupported(); }

   default void setTitleBar(View view) { throw unsupported(); }

   default void showTitleBar(boolean show) { throw unsupported(); }

   default void setTextZoom(boolean zoomin) { throw unsupported(); }

   default void setWebViewTag(String title) { throw unsupported(); }

   default String getWebViewTag() { throw unsupported(); }

   default boolean isFromAddView() { throw unsupported(); }

   default void setFromAddView(boolean value) { throw unsupported(); }

   default void onHideCustomView() { throw unsupported(); }

   default void setScrollFilter(InAppBaseWebView.InAppBaseWebViewScrollFilter filter) { throw unsupported(); }

   default void setDrawFilter(InAppBaseWebView.InAppBaseWebViewDrawFilter drawFilter) { throw unsupported(); }

   default void setScrollChangeListener(OnWebViewScrollChangedListener listener) { throw unsupported(); }

   /**
    * The client and listener setters throw on an implementation that doesn't override them. On
    * such an object, page events can't be routed to an OnPageLoadingListener or any other
    * listener.
    */
   default void setWebViewClient(WebViewClient client) { throw unsupported(); }

   default void setWebChromeClient(WebChromeClient client) { throw unsupported(); }

   default void setDownloadListener(DownloadListener listener) { throw unsupported(); }

   default void setOnUrlControlLister(OnFormSubmssionListener listener) { throw unsupported(); }

   /**
    * On a whole web view, the listener set here receives shouldOverrideUrlLoading, onPageFinished
    * and the other page events.
    */
   default void setOnPageLoadingListener(OnPageLoadingListener listener) { throw unsupported(); }

   default void setOnProgressChangedListener(OnProgessChangedListener listener) { throw unsupported(); }

   default void setOnNaverLoginRequestHandler(OnNaverLoginRequestHandler handler) { throw unsupported(); }

   default void setOnHttpAuthRequestListener(OnHttpAuthRequestListener listener) { throw unsupported(); }

   default void setOnReceivedPageInfoListener(OnReceivedPageInfoListener listener) { throw unsupported(); }

   default void setOnVisitedHistoryListener(OnVisitedHistoryListener listener) { throw unsupported(); }

   default void setOnVideoCustomViewListener(OnVideoCustomViewListener listener) { throw unsupported(); }

   default void setOnGeoLocationAgreementListener(OnGeoLocationAgreementListener listener) { throw unsupported(); }

   default void setOnPopupWindowListener(OnPopUpWindowListener listener) { throw unsupported(); }

   default void setOnRendererCrashListener(OnRendererCrashListener listener) { throw unsupported(); }

   /**
    * The Ex variants return this package's WebBackForwardList, HitTestResult and WebSettings types
    * rather than the platform's, so callers stay independent of the engine.
    */
   default WebBackForwardList copyBackForwardListEx() { throw unsupported(); }

   default WebBackForwardList restoreStateEx(Bundle savedInstanceState) { throw unsupported(); }

   default WebBackForwardList saveStateEx(Bundle outState) { throw unsupported(); }

   default void setChildWebViewInfo(Message resultMsg, int tab_name, int tab_refer_url, String tab_url) { throw unsupported(); }

   default HitTestResult getHitTestResultEx() { throw unsupported(); }

   default WebSettings getSettingsEx() { throw unsupported(); }

   default void removeFromParent() { throw unsupported(); }

   /** The web view as a View, to add to or remove from a layout. */
   default View getThis() { throw unsupported(); }

   /**
    * Returns the exception instead of throwing it, so each default can write throw unsupported().
    * Every member gets the same message, so only the stack trace shows which method was called.
    */
   static UnsupportedOperationException unsupported() {
      return new UnsupportedOperationException("not a whole web view");
   }
}
