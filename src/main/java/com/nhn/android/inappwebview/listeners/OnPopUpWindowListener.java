package com.nhn.android.inappwebview.listeners;

import android.os.Message;

import com.nhn.webkit.WebView;

public interface OnPopUpWindowListener {

	/** The page opens a window; a true return means the listener hands a web view to resultMsg. */
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean userGesture, Message resultMsg);

	public void onCloseWindow(WebView window);
}
