/*
 * Pass-through processor that returns the response stream unread, leaving all reading to the
 * caller; cancel does nothing.
 */
package com.naver.android.ndrive.api.worker.http.processor;

import java.io.InputStream;

public class NoResponseProcessor implements ResponseProcessor<InputStream> {

    @Override
    public InputStream processResponse(InputStream is) throws Exception {
        return is;
    }

    @Override
    public void cancel() {

    }
}
