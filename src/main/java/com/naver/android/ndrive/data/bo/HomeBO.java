/*
 * Builds and starts home-screen requests: an integrated notification count parsed from JSON, a
 * new-share count parsed from XML, and a session validity check returned as a raw string. Unlike
 * the file-action builders, each method creates and configures its worker before looking at the
 * activity, and a null activity only skips execution.
 */
package com.naver.android.ndrive.data.bo;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.base.worker.http.processor.StringResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.home.GetNewShareCount;
import com.naver.android.ndrive.data.model.home.IntergratedNoti;

public class HomeBO {

    private static final String TAG = HomeBO.class.getSimpleName();

    /**
     * requestAppCountIntergratedNoti
     *
     * @param : activity - BaseActivity
     * @param : {@link HttpListener}
     **/
    public static HttpWorker requestAppCountIntergratedNoti(BaseActivity activity, HttpListener listener) {
        // The worker is built even when activity is null, in which case getDefaultParams receives
        // null; the worker is then returned without ever being executed.
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.setUrl(UrlConstants.getUrl("/api/noti/appCountIntegratedNoti.nhn"));
        worker.addListener(listener);

        // This is the only request among these builders that is parsed with Gson, so it expects a
        // JSON reply where the others expect XML or plain text.
        worker.setResponseProcessor(new GsonResponseProcessor<IntergratedNoti>(IntergratedNoti.class));

        if (activity != null) {
            activity.executeWorker(worker);
        }
        return worker;
    }

    /**
     * Returns nothing, so callers get no worker handle and learn the outcome only through
     * httpListener; with a null activity that listener is never invoked.
     */
    public static void requestGetNewShareCount(BaseActivity activity, HttpListener httpListener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetNewShareCount.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addListener(httpListener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetNewShareCount>(GetNewShareCount.class));
        if (activity != null) {
            activity.executeWorker(worker);
        }
    }

    // 세션만료체크
    public static HttpWorker requestAvailableSessionInfo(BaseActivity activity, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/xapi/general/availableSessionInfo.nhn"));
        worker.addListener(listener);
        worker.setParams(ApiHelper.getDefaultParams(activity));
        // StringResponseProcessor passes the raw body to the listener, which leaves interpreting
        // the session state to the caller.
        worker.setResponseProcessor(new StringResponseProcessor());

        if (activity != null) {
            activity.executeWorker(worker);
        }
        return worker;

    }
}
