/*
 * Deserializes a JSON response into the class given at construction, using Gson, and logs the raw
 * body first when HttpWorker.DEBUG is set.
 */
package com.naver.android.base.worker.http.processor;

import com.google.gson.Gson;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.HttpWorker;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.apache.commons.io.IOUtils;

public class GsonResponseProcessor<T> implements ResponseProcessor<T> {
	private static final String TAG = GsonResponseProcessor.class.getSimpleName();
	private Class<?> bindingClass;

	public GsonResponseProcessor(Class<?> bindingClass) {
		this.bindingClass = bindingClass;
	}

	@Override
	public T processResponse(InputStream response) throws Exception {
		if (HttpWorker.DEBUG) {
			// Logging consumes the stream, so the body is read whole, logged line by line, and
			// wrapped in a new stream for parsing.
			String responseString = IOUtils.toString(response);
			StringTokenizer tokener = new StringTokenizer(responseString, "\n");
			NLog.v(TAG, "==================== %s ====================", bindingClass.getSimpleName());
			while (tokener.hasMoreTokens()) {
				NLog.v(TAG, tokener.nextToken());
			}
			NLog.v(TAG, "==================== %s ====================", bindingClass.getSimpleName());
			response = IOUtils.toInputStream(responseString);
		}
		
		Gson serializer = new Gson();
		// Unchecked cast: the caller must choose a T that matches bindingClass, or a
		// ClassCastException appears where the result is used. The reader uses the platform
		// default charset.
		T result = (T) serializer.fromJson(new InputStreamReader(response), bindingClass);
		return result;
	}
	
	@Override
	public void cancel() {
	}
}
