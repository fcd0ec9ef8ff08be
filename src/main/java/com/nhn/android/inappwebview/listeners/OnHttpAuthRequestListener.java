package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.HttpAuthHandler;
import com.nhn.webkit.WebView;

public interface OnHttpAuthRequestListener {

	/**
	 * The host asks for HTTP authentication; the listener answers through the handler (proceed or
	 * cancel).
	 */
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm);
}
