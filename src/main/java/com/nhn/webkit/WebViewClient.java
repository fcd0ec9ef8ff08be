package com.nhn.webkit;

/**
 * The view client of the web engine in use. It is set on the web view through
 * WebView.setWebViewClient and holds the page listeners and URL plug-ins.
 */
public interface WebViewClient {

	/** Drops the plug-ins and listeners. */
	public void finish();
}
