/*
 * Callbacks to show a full-screen custom view with its callback, with one overload adding a
 * requested orientation, plus getters for a default video poster and a loading-progress view.
 */
package com.nhn.android.inappwebview.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.nhn.webkit.WebChromeClient;

public interface OnVideoCustomViewListener {

	public boolean onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
	public boolean onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, int requestedOrientation);
	public boolean onHideCustomView();
	public Bitmap getDefaultVideoPoster();
    public View getVideoLoadingProgressView();

}
