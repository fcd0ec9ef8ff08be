/*
 * Adds an onPreload callback, carrying an early result, to HttpListener.
 */
package com.naver.android.base.worker.http.listener;

public interface PreloadHttpListener extends HttpListener {
	public void onPreload(Object result);
}
