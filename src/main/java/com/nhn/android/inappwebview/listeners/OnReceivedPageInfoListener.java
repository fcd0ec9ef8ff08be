/*
 * Receives page details that a web view reports: its favicon, its touch-icon URL and its title.
 */
package com.nhn.android.inappwebview.listeners;

import android.graphics.Bitmap;

import com.nhn.webkit.WebView;

public interface OnReceivedPageInfoListener {

	public void onReceivedIcon(WebView view, Bitmap icon);

	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed);

	public void onReceivedTitle(WebView view, String title);
}
