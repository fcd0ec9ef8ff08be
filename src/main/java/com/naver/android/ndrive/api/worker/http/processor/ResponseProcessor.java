/*
 * Contract for turning a response stream into a result of type T, with a cancel hook alongside.
 */
package com.naver.android.ndrive.api.worker.http.processor;

import java.io.InputStream;

public interface ResponseProcessor<T> {

    public T processResponse(InputStream is) throws Exception;
    public void cancel();
}
