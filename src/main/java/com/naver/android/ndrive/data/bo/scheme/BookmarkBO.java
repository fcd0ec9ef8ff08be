/*
 * Builds and starts HTTP requests against the bookmark endpoints: reading and writing a bookmark
 * list, resetting bookmarks, and reading and writing a recent page. Each method creates a worker
 * and resolves its endpoint through UrlConstants.getUrl. It loads ApiHelper's default params,
 * appends the caller's params, and attaches the listener and a Gson processor for the expected
 * result type. It then hands the worker to the activity to run. The methods share no state and can
 * be called in any order.
 */
package com.naver.android.ndrive.data.bo.scheme;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.scheme.OfficeBookmark;
import com.naver.android.ndrive.data.model.scheme.OfficeRecentPage;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;

public class BookmarkBO {

    /**
     * Response JSON is parsed into OfficeBookmark for the listener, and the returned worker is the
     * same instance already passed to activity.executeWorker.
     */
    public static HttpWorker requestGetBookmarkList(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker httpWorker;
        // Without an activity no worker is built or started and the method returns null, so
        // callers must null-check the result.
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/api/bookmark/getBookmarkList.nhn"));

            // Defaults are set first and the caller's map is added after them, so each request
            // carries both the common params and the call-specific ones.
            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.addListener(listener);
            worker.setResponseProcessor(new GsonResponseProcessor(OfficeBookmark.class));

            activity.executeWorker(worker);

            httpWorker = worker;
        }
        return httpWorker;
    }


    /**
     * Takes params as a NameValuePair list rather than a map, and parses the response only into
     * BaseNDriveResult, so the listener gets that type and not an OfficeBookmark.
     */
    public static HttpWorker requestSetBookmarkList(BaseActivity activity, ArrayList<NameValuePair> params, HttpListener listener) {

        HttpWorker httpWorker;
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/api/bookmark/setBookmark.nhn"));

            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.addListener(listener);
            worker.setResponseProcessor(new GsonResponseProcessor(BaseNDriveResult.class));

            activity.executeWorker(worker);

            httpWorker = worker;
        }
        return httpWorker;
    }

    /**
     * Same flow as requestSetBookmarkList, against the reset endpoint and with the same
     * BaseNDriveResult parsing.
     */
    public static HttpWorker requestResetBookmark(BaseActivity activity, ArrayList<NameValuePair> params, HttpListener listener) {

        HttpWorker httpWorker;
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/api/bookmark/resetBookmark.nhn"));

            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.addListener(listener);
            worker.setResponseProcessor(new GsonResponseProcessor(BaseNDriveResult.class));

            activity.executeWorker(worker);

            httpWorker = worker;
        }
        return httpWorker;
    }

    /**
     * Mirrors requestGetBookmarkList but parses the response into OfficeRecentPage.
     */
    public static HttpWorker requestGetRecentPage(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker httpWorker;
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/api/bookmark/getRecentPage.nhn"));

            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.addListener(listener);
            worker.setResponseProcessor(new GsonResponseProcessor(OfficeRecentPage.class));

            activity.executeWorker(worker);

            httpWorker = worker;
        }
        return httpWorker;
    }


    /**
     * Takes a map like the getters but, like the other write calls, parses the response only into
     * BaseNDriveResult.
     */
    public static HttpWorker requestSetRecentPage(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker httpWorker;
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/api/bookmark/setRecentPage.nhn"));

            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.addListener(listener);
            worker.setResponseProcessor(new GsonResponseProcessor(BaseNDriveResult.class));

            activity.executeWorker(worker);

            httpWorker = worker;
        }
        return httpWorker;
    }


}
