/*
 * Starts an HTTPS request on a background task and reports the outcome to a listener.
 */
package com.navercorp.nid.network;

import android.os.AsyncTask;

import androidx.annotation.Keep;

import com.navercorp.nid.network.http.HttpsRequestTask;
import com.navercorp.nid.network.request.Request;
import com.navercorp.nid.network.response.OnResponseListener;
import com.navercorp.nid.network.vo.ResponseBase;

import java.util.concurrent.Executor;

@Keep
public class RequestManager<T extends ResponseBase> {
    private Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public RequestManager() {
    }

    /**
     * Builds a fresh task on every call because an AsyncTask instance can run only once; the
     * listener hears back on the main thread.
     */
    public void request(Request request, OnResponseListener<T> responseListener, Class<T> resType) {
        HttpsRequestTask<T> task = new HttpsRequestTask<>();
        task.setResponseListener(responseListener);
        task.setClassOfResponse(resType);
        // As initialised, the task runs on AsyncTask's shared thread pool, so requests can
        // overlap; execute would use the serial default executor instead.
        if (executor != null) {
            task.executeOnExecutor(executor, request);
        } else {
            task.execute(request);
        }
    }
}
