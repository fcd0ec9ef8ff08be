package com.navercorp.nid.network.http;

import android.content.Context;
import android.os.AsyncTask;

/**
 * A request run off the main thread that gives the response body as a string; the subclass makes
 * the request in doInBackground and keeps the HTTP status in statusCode.
 */
public abstract class HttpAsyncTaskBase extends AsyncTask<Void, Void, String> {
    protected final Context context;
    protected int statusCode;

    public HttpAsyncTaskBase(Context context) {
        this.context = context;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
