/*
 * Adds a progress callback, which FileResponseProcessor calls with percentages.
 */
package com.naver.android.base.worker.http.listener;

public interface ProgressHttpListener extends HttpListener {
	public void onProgress(long id, long byteSent, long totalByteToSend);
}
