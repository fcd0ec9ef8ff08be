/*
 * Adapters that let objects from the labs.naver.higgs engine stand in for the com.nhn.webkit
 * interfaces, and one adapter in the opposite direction for downloads. Each adapter keeps the
 * object passed to its constructor and forwards each call straight to it. Only DownloadListenerEx
 * checks for null, so every other adapter needs a non-null object to wrap.
 */
package com.nhn.android.hybridwebview;

import com.nhn.webkit.WebBackForwardList;
import com.nhn.webkit.WebHistoryItem;

import labs.naver.higgs.DownloadListener;

public class NaverWebViewCompat {

	public static class CustomViewCallbackEx implements com.nhn.webkit.WebChromeClient.CustomViewCallback {

		labs.naver.higgs.WebChromeClient.CustomViewCallback callback = null;
		
		public CustomViewCallbackEx(labs.naver.higgs.WebChromeClient.CustomViewCallback callback ) {
			
			this.callback = callback;
		}
		
		@Override
		public void onCustomViewHidden() {

			callback.onCustomViewHidden();
			
		}
	
	}

	/**
	 * Wraps the app's listener so the engine can call it; with a null listener, download starts
	 * are ignored.
	 */
	public static class DownloadListenerEx implements DownloadListener {

		com.nhn.webkit.DownloadListener listener = null;
		
		public DownloadListenerEx(com.nhn.webkit.DownloadListener listener) {

			this.listener = listener;
		}
		
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			if( listener != null )
				listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
		}
		
	}
	
	/**
	 * Type and extra data come straight from the engine's result, so type values are the engine's
	 * own.
	 */
	public static class HitTestResultEx implements com.nhn.webkit.WebView.HitTestResult {

		labs.naver.higgs.WebView.HitTestResult result;
		
		public HitTestResultEx(labs.naver.higgs.WebView.HitTestResult result) {

			this.result = result;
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
	
	/**
	 * NaverWebViewClient builds one for each auth request, so the listener's proceed or cancel
	 * reaches the engine's handler.
	 */
	public static class HttpAuthHandlerEx implements com.nhn.webkit.HttpAuthHandler {

		labs.naver.higgs.HttpAuthHandler handler;
		
		public HttpAuthHandlerEx(labs.naver.higgs.HttpAuthHandler handler) {
			this.handler = handler;
		}

		@Override
		public void cancel() {
			handler.cancel();
		}

		@Override
		public void proceed(String username, String password) {
			handler.proceed(username, password);
		}


		public boolean useHttpAuthUsernamePassword() {
			return handler.useHttpAuthUsernamePassword();
		}
		
	}
	
	/**
	 * Given to the page-loading listener on an SSL error; the connection waits until proceed or
	 * cancel reaches the wrapped handler.
	 */
	public static class SslErrorHandlerEx implements com.nhn.webkit.SslErrorHandler {

		labs.naver.higgs.SslErrorHandler handler;
		
		public SslErrorHandlerEx(labs.naver.higgs.SslErrorHandler handler) {
			this.handler = handler;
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

	public static class WebBackForwardListEx implements WebBackForwardList {

		private labs.naver.higgs.WebBackForwardList list;

		public WebBackForwardListEx(labs.naver.higgs.WebBackForwardList list) {
			this.list = list;
		}

		@Override
		public int getCurrentIndex() {
			return list.getCurrentIndex();
		}

		@Override
		public WebHistoryItem getCurrentItem() {
			// Item lookups return null, so callers get only the index and size from this list.
			return null;
		}

		@Override
		public int getSize() {
			return list.getSize();
		}
		
		@Override
		public WebHistoryItem getItemAtIndex(int index) {
			// Returns null for any index, even when that index is within getSize.
			return null;
		}

	}

	
}
