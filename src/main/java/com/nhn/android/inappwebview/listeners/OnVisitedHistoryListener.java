/*
 * Hears each URL a web view records as visited, whether or not it was a reload.
 */
package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.WebView;

public interface OnVisitedHistoryListener {

	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload);
}
