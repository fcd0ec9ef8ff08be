/*
 * Deserializes an XML response into the class given at construction, using the Simple XML
 * Persister, and logs the raw body first when HttpWorker.DEBUG is set.
 */
package com.naver.android.base.worker.http.processor;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.HttpWorker;

import java.io.InputStream;
import java.util.StringTokenizer;

import org.apache.commons.io.IOUtils;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class SimpleXmlResponseProcessor<T> implements ResponseProcessor<T> {
	private static final String TAG = SimpleXmlResponseProcessor.class.getSimpleName();
	private Class<?> bindingClass;

	public SimpleXmlResponseProcessor(Class<?> bindingClass) {
		this.bindingClass = bindingClass;
	}

	@Override
	public T processResponse(InputStream response) throws Exception {
		if (HttpWorker.DEBUG) {
			// Logging consumes the stream, so the body is read into a string, logged line by line,
			// and wrapped in a fresh stream for the Persister.
			String responseString = IOUtils.toString(response);
			StringTokenizer tokener = new StringTokenizer(responseString, "\n");
			NLog.v(TAG, "==================== %s ====================", bindingClass.getSimpleName());
			while (tokener.hasMoreTokens()) {
				NLog.v(TAG, tokener.nextToken());
			}
			NLog.v(TAG, "==================== %s ====================", bindingClass.getSimpleName());
			response = IOUtils.toInputStream(responseString);
		}
		
		Serializer serializer = new Persister();
		// Unchecked cast: T must match bindingClass, or a ClassCastException appears at the
		// caller; a new Persister is created on each call.
		T result = (T) serializer.read(bindingClass, response);
		return result;
	}
	
	@Override
	public void cancel() {
	}
}
