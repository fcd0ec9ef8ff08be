/*
 * Returns the response stream unread, leaving the caller to consume and close it; cancel does
 * nothing.
 */
package com.naver.android.base.worker.http.processor;

import java.io.InputStream;

public class NoResponseProcessor implements ResponseProcessor<InputStream> {
	@Override
	public InputStream processResponse(InputStream response) throws Exception {
		return response;
	}
	
	@Override
	public void cancel() {
		// Do nothing
	}
}
