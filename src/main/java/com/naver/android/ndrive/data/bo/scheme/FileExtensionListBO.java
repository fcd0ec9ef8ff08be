/*
 * Requests per-extension file counts and per-extension file lists from the server, in a personal
 * form and a Share form that differ only in the /Share path prefix. Each method fills a worker
 * with ApiHelper's defaults plus the caller's params and resolves the endpoint with
 * UrlConstants.getUrl. It then attaches the listener and a SimpleXml processor for
 * FileExtensionCount or FileExtensionList, and starts the worker through the activity.
 */
package com.naver.android.ndrive.data.bo.scheme;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.scheme.FileExtensionCount;
import com.naver.android.ndrive.data.model.scheme.FileExtensionList;

import java.util.HashMap;

public class FileExtensionListBO {

    /**
     * 확장자별 파일 개수를 조회한다.
     */
    public static HttpWorker requestGetListExtensionCount(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setUrl(UrlConstants.getUrl("/GetListExtensionCount.ndrive"));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor(FileExtensionCount.class));

        // A null activity does not stop the worker from being built; it is only left unstarted and
        // still returned, so the result is never null but may not be running.
        if (activity != null) {
            activity.executeWorker(worker);
        }
        return worker;
    }


    /**
     * 확장자별 파일 리스트를 조회한다.
     */
    public static HttpWorker requestGetListExtension(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {
        // Same flow as the count request, but the XML response is mapped to FileExtensionList.
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setUrl(UrlConstants.getUrl("/GetListExtension.ndrive"));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor(FileExtensionList.class));

        if (activity != null) {
            activity.executeWorker(worker);
        }
        return worker;
    }


    /**
     * 그룹(공유)공간 확장자별 파일 개수를 조회한다.
     */
    public static HttpWorker requestGetShareListExtensionCount(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {
        // Share variant of the count request: only the /Share prefix on the endpoint differs.
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setUrl(UrlConstants.getUrl("/Share/GetListExtensionCount.ndrive"));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor(FileExtensionCount.class));

        if (activity != null) {
            activity.executeWorker(worker);
        }
        return worker;
    }


    /**
     * 그룹(공유)공간 확장자별 파일 리스트를 조회한다.
     */
    public static HttpWorker requestGetShareListExtension(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {
        // Share variant of the list request, parsed into FileExtensionList.
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setUrl(UrlConstants.getUrl("/Share/GetListExtension.ndrive"));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor(FileExtensionList.class));

        // As in the other methods here, a null activity leaves the worker built and returned but
        // not executed.
        if (activity != null) {
            activity.executeWorker(worker);
        }
        return worker;
    }



}
