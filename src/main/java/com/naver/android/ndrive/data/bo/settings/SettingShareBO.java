/*
 * Reads and writes the share environment settings through .ndrive endpoints whose XML replies are
 * decoded by SimpleXmlResponseProcessor. Both methods return null without sending when the
 * activity is null; otherwise the activity's executeWorker runs the worker, which is then
 * returned.
 */
package com.naver.android.ndrive.data.bo.settings;

import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.setting.GetShareEnvResponse;

import java.util.Map;

public class SettingShareBO {

    public static HttpWorker requestGetShareEnv(NDriveBaseActivity activity, HttpListener listener) {
        HttpWorker worker = null;
        if (activity == null) {
            return worker;
        }
        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetShareEnv.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addListener(listener);
        // The getter's listener receives a GetShareEnvResponse, while the setter below only yields
        // a BaseNDriveResult.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor(GetShareEnvResponse.class));
        activity.executeWorker(worker);
        return worker;
    }

    public static HttpWorker requestSetShareEnv(NDriveBaseActivity activity, Map<String, Object> params, HttpListener listener) {
        HttpWorker worker = null;
        if (activity == null) {
            return worker;
        }
        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/SetShareEnv.ndrive"));
        // The caller's settings map is set first, then the default parameters from the activity
        // are added to it.
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(activity));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor(BaseNDriveResult.class));
        activity.executeWorker(worker);
        return worker;
    }

}
