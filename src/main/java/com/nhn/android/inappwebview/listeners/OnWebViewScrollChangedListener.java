package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.WebView;

public interface OnWebViewScrollChangedListener {

	/** The vertical scroll offset, each time the web view computes it. */
	public void scrollcomputed(int offset);

	public void onScrollChanged(WebView view, int l, int t, int oldl, int oldt);

	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);

	public void onSizeChanged(WebView view, int w, int h, int ow, int oh);
}
