/*
 * Runs an HttpsRequest off the main thread and reports its outcome to a listener on the main
 * thread. doInBackground copies the error and status values into fields that onPostExecute reads
 * to choose the callback.
 */
package com.navercorp.nid.network.http;

import android.os.AsyncTask;

import com.navercorp.nid.network.request.Request;
import com.navercorp.nid.network.response.OnResponseListener;
import com.navercorp.nid.network.vo.ResponseBase;

public class HttpsRequestTask<T extends ResponseBase> extends AsyncTask<Request, Void, T> {
    private Class classOfResponse;
    private int errorCode = -1;
    private int statusCode = -1;
    private String errorMsg = null;
    private OnResponseListener responseListener;

    public HttpsRequestTask() {
    }

    @Override
    protected T doInBackground(Request... req) {
        T t = null;
        // Only the first Request passed to execute is used.
        Request request = req[0];
        HttpsRequest httpRequest = new HttpsRequest();
        httpRequest.setClassOfResponse(classOfResponse);
        t =  (T) httpRequest.request(request);
        if (t == null) {
            errorCode = httpRequest.getErrorCode();
            errorMsg = httpRequest.getErrorMsg();
        }
        httpRequest.getPostCookies();
        statusCode = httpRequest.getStatusCode();
        return (T) t;
    }

    @Override
    protected void onPostExecute(T t) {
        super.onPostExecute(t);
        // Without a listener, the result is dropped.
        if (responseListener == null) {
            return;
        }
        // A null result comes from a status other than 200 or 400, a caught exception, or a
        // missing response class; it goes to onError with the stored code and message.
        if (t == null) {
            responseListener.onError(errorCode, errorMsg);
        } else {

            // Only status 200 reaches onSuccess; a parsed 400 reply goes to onFailure.
            if (statusCode == StatusCode.OK) {
                responseListener.onSuccess(t);
            } else if (statusCode == StatusCode.BAD_REQUEST) {
                responseListener.onFailure(t);
            } else {
                responseListener.onFailure(t);
            }
        }
    }

    public void setClassOfResponse(Class<T> classOfResponse) {
        this.classOfResponse = classOfResponse;
    }

    public void setResponseListener(OnResponseListener<T> responseListener) {
        this.responseListener = responseListener;
    }
}
