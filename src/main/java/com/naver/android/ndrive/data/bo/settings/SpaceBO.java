/*
 * Queries storage figures: disk space, the waste list count, waste info and paid-user information.
 * Unlike the null-guarded request classes in this package, each method always builds and returns a
 * worker but only runs it through the activity's executeWorker when the activity is non-null. With
 * a null activity, the caller gets a configured worker that was never sent. The three .ndrive
 * calls decode XML into their models, while the pay call decodes JSON.
 */
package com.naver.android.ndrive.data.bo.settings;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.home.GetPayUserInfo;
import com.naver.android.ndrive.data.model.setting.WasteInfo;
import com.naver.android.ndrive.data.model.setting.WasteListCount;
import com.naver.android.ndrive.data.model.settings.DiskSpace;

import java.util.HashMap;

public class SpaceBO {
	
	public static HttpWorker requestGetDiskSpace(NDriveBaseActivity activity, HttpListener listener) {
		HttpWorker worker = HttpWorker.createWorker();
		worker.setUrl(UrlConstants.getUrl("/GetDiskSpace.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
		worker.addListener(listener);
		worker.setResponseProcessor(new SimpleXmlResponseProcessor(DiskSpace.class));
		// Skipping execution here leaves the returned worker idle, so callers cannot treat a
		// non-null return as proof that the request was sent.
		if (activity != null) {
			activity.executeWorker(worker);
		}
		return worker;
	}
	
	public static HttpWorker requestGetWasteListCount(NDriveBaseActivity activity, HashMap<String, Object> map, HttpListener listener) {
		HttpWorker worker = HttpWorker.createWorker();
		worker.setUrl(UrlConstants.getUrl("/GetWasteListCount.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        // The extra map is optional: when it is null only the default parameters are sent, and
        // when present it is added after the defaults.
        if (map != null) {
            worker.addParams(map);
        }
		worker.addListener(listener);
		worker.setResponseProcessor(new SimpleXmlResponseProcessor(WasteListCount.class));
		if (activity != null) {
			activity.executeWorker(worker);
		}
		return worker;
	}
	
	public static HttpWorker requestGetWasteInfo(NDriveBaseActivity activity, HttpListener listener) {
		HttpWorker worker = HttpWorker.createWorker();
		worker.setUrl(UrlConstants.getUrl("/GetWasteInfo.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
		worker.addListener(listener);
		worker.setResponseProcessor(new SimpleXmlResponseProcessor(WasteInfo.class));
		if (activity != null) {
			activity.executeWorker(worker);
		}
		return worker;
	}

    public static HttpWorker requestGetPayUserInfo(BaseActivity activity, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/pay/getPayUserInfo.nhn"));
        worker.addListener(listener);
        worker.setParams(ApiHelper.getDefaultParams(activity));
        // Only this method calls a .nhn endpoint, so it uses GsonResponseProcessor into
        // GetPayUserInfo; it also accepts any BaseActivity rather than NDriveBaseActivity.
        worker.setResponseProcessor(new GsonResponseProcessor(GetPayUserInfo.class));
        if (activity != null) {
            activity.executeWorker(worker);
        }
        return worker;
    }

}
