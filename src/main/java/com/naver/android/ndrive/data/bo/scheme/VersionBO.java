/*
 * Requests the number of versions of a file and the version list itself, each for ordinary space
 * and for the Share space, where only the /Share path prefix changes. Every method builds a worker
 * with ApiHelper's defaults plus the caller's params and attaches the listener and an XML
 * processor for GetVersionListCount or GetVersionList. It then starts the worker through the
 * activity and returns it. Count and list calls are independent, and none of these methods calls
 * another.
 */
package com.naver.android.ndrive.data.bo.scheme;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.scheme.GetVersionList;
import com.naver.android.ndrive.data.model.scheme.GetVersionListCount;

import java.util.HashMap;

public class VersionBO {

    /**
     * 일반 공간 파일의 Version 갯수 조회
     */
    public static HttpWorker requestGetVersionListCount(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker httpWorker;
        // With no activity the method builds nothing and returns null, so a caller that keeps the
        // worker for later use must handle null.
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/GetVersionListCount.ndrive"));

            // The caller's params are added on top of the default set; which file is queried comes
            // only from that map, since the method adds no file-specific params itself.
            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.addListener(listener);
            // The XML body is mapped to GetVersionListCount for the listener.
            worker.setResponseProcessor(new SimpleXmlResponseProcessor(GetVersionListCount.class));

            activity.executeWorker(worker);

            httpWorker = worker;
        }
        return httpWorker;
    }


    /**
     * 일반 공간 파일의 Version List를 조회
     */
    public static HttpWorker requestGetVersionList(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker httpWorker;
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/GetVersionList.ndrive"));

            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.addListener(listener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor(GetVersionList.class));

            activity.executeWorker(worker);

            httpWorker = worker;
        }
        return httpWorker;
    }

    /**
     * 그룹(공유) 공간 파일의 Version 갯수 조회
     */
    public static HttpWorker requestGetShareVersionListCount(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker httpWorker;
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/Share/GetVersionListCount.ndrive"));

            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.addListener(listener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor(GetVersionListCount.class));

            activity.executeWorker(worker);

            httpWorker = worker;
        }
        return httpWorker;
    }


    /**
     * 그룹(공유) 공간 파일의 Version List를 조회
     */
    public static HttpWorker requestGetShareVersionList(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker httpWorker;
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/Share/GetVersionList.ndrive"));

            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.addListener(listener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor(GetVersionList.class));

            activity.executeWorker(worker);

            httpWorker = worker;
        }
        return httpWorker;
    }
}
