package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.WebView;

public interface OnProgessChangedListener {

	/** The page's loading progress, 0 to 100. */
	public void onProgressChanged(WebView view, int progress);
}
