/*
 * Reads the whole response as one string, logs it line by line at verbose level, and returns it
 * unchanged.
 */
package com.naver.android.base.worker.http.processor;

import com.naver.android.base.log.NLog;

import java.io.InputStream;
import java.util.StringTokenizer;

import org.apache.commons.io.IOUtils;

public class StringResponseProcessor implements ResponseProcessor<String> {
	private static final String TAG = StringResponseProcessor.class.getSimpleName();

	@Override
	public String processResponse(InputStream response) throws Exception {
		// Uses the platform default charset, since none is given to IOUtils.toString.
		String responseString = IOUtils.toString(response);
		
		StringTokenizer tokenizer = new StringTokenizer(responseString, "\n");
		while (tokenizer.hasMoreTokens()) {
			NLog.v(TAG, tokenizer.nextToken());
		}

		return responseString;
	}
	
	@Override
	public void cancel() {
	}
}
