/*
 * Wraps android.webkit handler, callback and result objects so they satisfy the matching
 * com.nhn.webkit interfaces, and wraps a com.nhn.webkit download listener so the platform can call
 * it. The wrappers store the object passed to their constructor and forward calls to it. The
 * client classes create the handler and custom-view wrappers when they pass platform objects to
 * their listeners.
 */
package com.nhn.android.inappwebview;

import android.annotation.SuppressLint;
import android.webkit.DownloadListener;

import com.nhn.webkit.HttpAuthHandler;
import com.nhn.webkit.SslErrorHandler;
import com.nhn.webkit.WebBackForwardList;
import com.nhn.webkit.WebChromeClient;
import com.nhn.webkit.WebHistoryItem;
import com.nhn.webkit.WebView;

public class InAppWebViewCompat {

	/**
	 * Passed to video listeners so they can tell the platform that the full-screen view was
	 * closed. The wrapped callback must be non-null when onCustomViewHidden runs.
	 */
	public static class CustomViewCallbackEx implements WebChromeClient.CustomViewCallback {

		@SuppressLint("NewApi")
		android.webkit.WebChromeClient.CustomViewCallback callback = null;

		@SuppressLint("NewApi")
		public CustomViewCallbackEx(android.webkit.WebChromeClient.CustomViewCallback cb) {
			callback = cb;
		}

		@SuppressLint("NewApi")
		@Override
		public void onCustomViewHidden() {
			callback.onCustomViewHidden();
		}

	}

	/**
	 * Works in the opposite direction: it lets the platform call an app-side listener, and it
	 * ignores downloads when that listener is null.
	 */
	public static class DownloadListenerEx implements DownloadListener {
		com.nhn.webkit.DownloadListener listener = null;

		public DownloadListenerEx(com.nhn.webkit.DownloadListener listener) {
			this.listener = listener;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			if (listener != null) {
				listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
			}

		}

	}

	public static class HitTestResultEx implements WebView.HitTestResult {
		android.webkit.WebView.HitTestResult result;

		public HitTestResultEx(android.webkit.WebView.HitTestResult r) {
			result = r;
		}

		@Override
		public String getExtra() {
			return result.getExtra();
		}

		@Override
		public int getType() {
			return result.getType();
		}
	}

	public static class WebBackForwardListEx implements WebBackForwardList {
		android.webkit.WebBackForwardList list;

		public WebBackForwardListEx(android.webkit.WebBackForwardList l) {
			list = l;
		}

		@Override
		public int getCurrentIndex() {
			return list.getCurrentIndex();
		}

		@Override
		public int getSize() {
			return list.getSize();
		}

		@Override
		public WebHistoryItem getCurrentItem() {
			return null;
		}

		@Override
		public WebHistoryItem getItemAtIndex(int index) {
			return null;
		}

	}

	/**
	 * proceed answers the server's authentication challenge with the given user name and password,
	 * and cancel declines it.
	 */
	public static class HttpAuthHandlerEx implements HttpAuthHandler {
		android.webkit.HttpAuthHandler handler;

		public HttpAuthHandlerEx(android.webkit.HttpAuthHandler h) {
			handler = h;
		}

		@Override
		public void cancel() {
			handler.cancel();
		}

		@Override
		public void proceed(String user, String password) {
			handler.proceed(user, password);
		}

		@Override
		public boolean useHttpAuthUsernamePassword() {
			return handler.useHttpAuthUsernamePassword();
		}

	}

	/**
	 * Given to the page-loading listener by onReceivedSslError; proceed continues the load despite
	 * the certificate error, and cancel stops it.
	 */
	public static class SslErrorHandlerEx implements SslErrorHandler {

		android.webkit.SslErrorHandler handler;

		public SslErrorHandlerEx(android.webkit.SslErrorHandler h) {
			handler = h;
		}

		@Override
		public void cancel() {
			handler.cancel();
		}

		@Override
		public void proceed() {
			handler.proceed();
		}

	}
}
