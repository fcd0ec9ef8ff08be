/*
 * Sends the transfer and auto-upload setting requests to the general API, each as an asynchronous
 * HttpWorker handed to the shared WorkerManager, with outcomes reported only through the supplied
 * HttpListener. Every method returns early when the context is null, so nothing is sent and the
 * listener is never called. The four setters discard the response body with NoResponseProcessor
 * and return nothing. The single getter parses JSON into GetUserForAutoUpload and returns its
 * worker so callers can keep a handle on it.
 */
package com.naver.android.ndrive.data.bo.settings;

import android.content.Context;

import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.base.worker.http.processor.NoResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.GetUserForAutoUpload;

import java.util.HashMap;

public class FileTransferSettingBO {
    /**
     * Takes no caller parameters, so the request carries only the defaults that ApiHelper derives
     * from the context.
     */
    public static void requestSetLastAutoUploadTime(Context context, HttpListener listener) {
        if (context == null) {
            return;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.setUrl(UrlConstants.getUrl("/api/general/setLastAutoUploadTime.nhn"));
        worker.addListener(listener);
        // No parsed model is produced for this call, unlike requestGetUserForAutoUpload, so the
        // listener gets no typed result object.
        worker.setResponseProcessor(new NoResponseProcessor());
        WorkerManager.getInstance().executeWorker(worker);
    }

    public static void requestSetTransferStatus(Context context, HashMap<String, Object> params, HttpListener listener) {
        if (context == null) {
            return;
        }
        HttpWorker worker = HttpWorker.createWorker();
        // The caller's map is installed first and the default parameters are added on top of it;
        // the other setters in this class use the same order.
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(context));
        worker.setUrl(UrlConstants.getUrl("/api/general/setTransferStatus.nhn"));
        worker.addListener(listener);
        worker.setResponseProcessor(new NoResponseProcessor());
        WorkerManager.getInstance().executeWorker(worker);
    }

    public static void requestSetAutoUploadStatus(Context context, HashMap<String, Object> params, HttpListener listener) {
        if (context == null) {
            return;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(context));
        worker.setUrl(UrlConstants.getUrl("/api/general/setAutoUploadStatus.nhn"));
        worker.addListener(listener);
        worker.setResponseProcessor(new NoResponseProcessor());
        WorkerManager.getInstance().executeWorker(worker);
    }

    public static void requestSetUserForAutoUpload(Context context, HashMap<String, Object> params, HttpListener listener) {
        if (context == null) {
            return;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(context));
        worker.setUrl(UrlConstants.getUrl("/api/general/setUserForAutoUpload.nhn"));
        worker.addListener(listener);
        worker.setResponseProcessor(new NoResponseProcessor());
        WorkerManager.getInstance().executeWorker(worker);
    }

    /**
     * Returns null when the context is null, otherwise the worker already queued on WorkerManager,
     * so callers must null-check the result before using it.
     */
    public static HttpWorker requestGetUserForAutoUpload(Context context, HttpListener listener) {
        HttpWorker worker = null;
        if (context == null) {
            return worker;
        }
        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/general/getUserForAutoUpload.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addListener(listener);
        // The listener receives the response decoded as JSON into GetUserForAutoUpload.
        worker.setResponseProcessor(new GsonResponseProcessor(GetUserForAutoUpload.class));
        WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }
}
