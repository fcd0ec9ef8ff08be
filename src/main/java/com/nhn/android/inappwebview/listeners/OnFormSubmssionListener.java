package com.nhn.android.inappwebview.listeners;

/**
 * Controls the URL moves of the page's forms; the web view clients keep it (setOnUrlControlLister)
 * beside the page loading listener.
 */
public interface OnFormSubmssionListener {
}
