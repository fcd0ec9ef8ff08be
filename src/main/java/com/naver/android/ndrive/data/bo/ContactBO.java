/*
 * Starts contact requests whose responses are parsed with Gson: a contact search and a main
 * contact list fetch. Both return null and send nothing when the activity is null; otherwise they
 * return the worker they started.
 */
package com.naver.android.ndrive.data.bo;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.contact.MainContact;
import com.naver.android.ndrive.data.model.contact.SearchContact;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class ContactBO {
    /**
     * 연락처 검색
     */
    public static HttpWorker requestSearchContact(BaseActivity baseActivity, HashMap<String, Object> parameters, HttpListener httpListener) {
        HttpWorker worker = null;
        if (baseActivity == null) {
            return worker;
        }

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/mobile/searchContact.nhn"));
        worker.addParams(parameters);
        worker.setResponseProcessor(new GsonResponseProcessor<>(SearchContact.class));
        worker.addListener(httpListener);
        // Runs through the activity rather than WorkerManager, which is the same path
        // requestMainContact takes when isCancel is true.
        baseActivity.executeWorker(worker);

        return worker;
    }

    /**
     * parames is a list of NameValuePair, unlike the map that requestSearchContact takes.
     */
    public static HttpWorker requestMainContact(BaseActivity activity, List<NameValuePair> parames, HttpListener httpListener, boolean isCancel) {
        HttpWorker worker = null;
        if (activity == null) {
            return worker;
        }

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/mobile/mainContact.nhn"));
        // Default parameters go in first, and the caller's list is added after them.
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(parames);
        worker.setResponseProcessor(new GsonResponseProcessor<MainContact>(MainContact.class));
        worker.addListener(httpListener);
        if (isCancel) {// 취소 가능한 작업은 액티비티를 통해 실행
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }

        return worker;
    }


}
