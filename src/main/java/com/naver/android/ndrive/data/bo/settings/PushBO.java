/*
 * Builds the push-related requests: the device info update, the share push flag get and set, and
 * the notice push flag get and set. Each method returns null without sending when its context or
 * activity is null, and otherwise returns the worker after starting it. The getters and
 * requestUpdateDeviceInfo run through the shared WorkerManager, whereas the two setters run
 * through BaseActivity.executeWorker, tying them to the calling activity. The .ndrive endpoints
 * are decoded as XML through SimpleXmlResponseProcessor and the .nhn endpoints as JSON through
 * GsonResponseProcessor; each flag setter shares the response model of its matching getter.
 */
package com.naver.android.ndrive.data.bo.settings;

import android.content.Context;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.setting.NoticePushFlagResponse;
import com.naver.android.ndrive.data.model.setting.PushFlagResponse;

import java.util.Map;

public class PushBO {

    public static HttpWorker requestUpdateDeviceInfo(Context context, Map<String, Object> params, HttpListener listener) {
        HttpWorker worker = null;
        if (context == null) {
            return worker;
        }
        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/UpdateDeviceInfo.ndrive"));
        // Unlike the other methods here, the defaults are set first and the caller's params are
        // added afterwards, so the two maps are combined in the opposite order.
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(params);
        // The reply is read into the generic BaseNDriveResult rather than a dedicated model.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor(BaseNDriveResult.class));
        worker.addListener(listener);
        WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }

    public static HttpWorker requestGetSharePushFlag(Context context, Map<String, Object> params, HttpListener listener) {
        HttpWorker worker = null;
        if (context == null) {
            return worker;
        }
        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetPushFlag.ndrive"));
        // The caller's params go in first, then the default parameters from ApiHelper are added on
        // top.
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(context));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor(PushFlagResponse.class));
        WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }

    public static HttpWorker requestSetSharePushFlag(BaseActivity activity, Map<String, Object> params, HttpListener listener) {
        HttpWorker worker = null;
        if (activity == null) {
            return worker;
        }
        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/SetPushFlag.ndrive"));
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(activity));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor(PushFlagResponse.class));
        // Executed by the activity rather than by WorkerManager; the activity argument also serves
        // as the Context for the default parameters.
        activity.executeWorker(worker);
        return worker;
    }

    public static HttpWorker requestGetNoticePushFlag(Context context, Map<String, Object> params, HttpListener listener) {
        HttpWorker worker = null;
        if (context == null) {
            return worker;
        }
        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/general/getNoticePush.nhn"));
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(context));
        worker.addListener(listener);
        // The notice flag endpoints are JSON, so both the getter and the setter decode into
        // NoticePushFlagResponse.
        worker.setResponseProcessor(new GsonResponseProcessor(NoticePushFlagResponse.class));
        WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }

    public static HttpWorker requestSetNoticePushFlag(BaseActivity activity, Map<String, Object> params, HttpListener listener) {
        HttpWorker worker = null;
        if (activity == null) {
            return worker;
        }
        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/general/setNoticePush.nhn"));
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(activity));
        worker.addListener(listener);
        worker.setResponseProcessor(new GsonResponseProcessor(NoticePushFlagResponse.class));
        activity.executeWorker(worker);
        return worker;
    }


}
