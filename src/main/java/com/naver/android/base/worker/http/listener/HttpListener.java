/*
 * Callbacks for a request's outcome: result, error status with body, or cancellation.
 */
package com.naver.android.base.worker.http.listener;

import java.io.InputStream;

public interface HttpListener {
	public void onSuccess(Object result);
	public void onError(int statusCode, InputStream content);
	public void onCancel();
}
