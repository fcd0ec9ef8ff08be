/*
 * Turns a response stream into a typed result; cancel asks processing to stop.
 */
package com.naver.android.base.worker.http.processor;

import java.io.InputStream;

public interface ResponseProcessor<T> {
	public T processResponse(InputStream response) throws Exception;
	public void cancel();
}
