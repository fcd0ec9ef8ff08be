/*
 * Posts the caller's parameters, together with the default ones, to the registerIndexedFolderList
 * endpoint and decodes the JSON reply into BaseNDriveResult.
 */
package com.naver.android.ndrive.data.bo.settings;

import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.BaseNDriveResult;

import java.util.HashMap;

public class UseDocIndexBO {

    public static HttpWorker requestSetUseDocIndex(NDriveBaseActivity activity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = null;
        // A null activity returns null with nothing sent, since the activity both supplies the
        // default parameters and executes the worker.
        if (activity == null) {
            return worker;
        }
        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/general/registerIndexedFolderList.nhn"));
        // The caller's map goes in first and the defaults are added after it, matching the other
        // setters in this package.
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(activity));
        worker.addListener(listener);
        worker.setResponseProcessor(new GsonResponseProcessor(BaseNDriveResult.class));
        activity.executeWorker(worker);
        return worker;
    }

}
