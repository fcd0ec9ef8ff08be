/*
 * Parses a response stream as JSON with Gson into an object of the class given at construction.
 * When HttpWorker.DEBUG is on, the whole body is first read into a string and logged under a
 * header naming the response class. It is then wrapped in a new stream so the parser still sees
 * the full body. cancel does nothing here.
 */
package com.naver.android.ndrive.api.worker.http.processor;

import com.google.gson.Gson;
import com.naver.android.ndrive.api.worker.http.HttpWorker;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.apache.commons.io.IOUtils;

import timber.log.Timber;

public class GsonResponseProcessor<T> implements ResponseProcessor<T> {
    private static final String logTag = GsonResponseProcessor.class.getSimpleName();
    /**
     * Target type handed to Gson; the caller's T must match it because the cast on return is
     * unchecked.
     */
    private Class<?> responseClass;

    public GsonResponseProcessor(Class<?> responseClass) {
        this.responseClass = responseClass;
    }


    @Override
    public void cancel() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public T processResponse(InputStream is) throws Exception {
        if(HttpWorker.DEBUG) {
            // Reading the body here consumes the original stream, which is why a fresh stream is
            // built from msg before parsing.
            String msg = IOUtils.toString(is);
            // StringTokenizer skips empty tokens, so blank lines in the body do not appear in the
            // logged text.
            StringTokenizer strs = new StringTokenizer(msg, "\n");
            StringBuilder stringBuilder = new StringBuilder();
            // The header carries the response class name; the body is passed to Timber.v as an argument.
            stringBuilder.append(String.format("==================== %s ====================\n", responseClass.getSimpleName()));
            while(strs.hasMoreTokens()) {
                stringBuilder.append(strs.nextToken());
                stringBuilder.append('\n');
            }
            Timber.v("%s", stringBuilder.toString());
            is = IOUtils.toInputStream(msg);
        }

        Gson gson = new Gson();
        // A responseClass that does not match T does not fail here; a ClassCastException surfaces
        // later, where the caller uses the result as T.
        return (T) gson.fromJson(new InputStreamReader(is), responseClass);
    }


}
