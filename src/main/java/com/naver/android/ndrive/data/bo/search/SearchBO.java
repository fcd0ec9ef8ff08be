/*
 * Builds and starts search requests of two kinds. The DoSearch pair sends ApiHelper's default
 * params plus the caller's map to .ndrive endpoints and lets the caller choose the executor. The
 * photo search trio posts to nphoto XML endpoints with NPhoto headers and a URL passed through
 * MACManager.getEncryptUrl. Every response is parsed by a SimpleXml processor into its own result
 * type and delivered to the listener.
 */
package com.naver.android.ndrive.data.bo.search;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.folder.DoSearch;
import com.naver.android.ndrive.data.model.folder.DoSearchCount;
import com.naver.android.ndrive.data.model.search.PhotoDeviceResult;
import com.naver.android.ndrive.data.model.search.PhotoImageListResult;
import com.naver.android.ndrive.data.model.search.PhotoSearchCount;
import com.naver.api.security.client.MACManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchBO {

    /**
     * Log tag used when building a MACManager URL fails.
     */
    private static final String TAG = SearchBO.class.getSimpleName();

    /**
     * Returns null without a request when activity is null; otherwise returns the worker, already
     * started.
     */
    public static HttpWorker requestDoSearchCount(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean isShowProgress) {

        HttpWorker httpWorker;
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/DoSearchCount.ndrive"));

            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor(DoSearchCount.class));
            worker.addListener(listener);

            // The flag only picks the executor: true runs the worker through the activity, false
            // through the shared WorkerManager instance.
            if (isShowProgress) {
                activity.executeWorker(worker);
            } else {
                WorkerManager.getInstance().executeWorker(worker);
            }

            httpWorker = worker;
        }
        return httpWorker;
    }

    /**
     * Same flow as requestDoSearchCount, parsing the result into DoSearch.
     */
    public static HttpWorker requestDoSearch(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean isShowProgress) {

        HttpWorker httpWorker;
        if (activity == null) {
            httpWorker = null;
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/DoSearch.ndrive"));

            worker.setParams(ApiHelper.getDefaultParams(activity));
            worker.addParams(params);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor(DoSearch.class));
            worker.addListener(listener);

            if (isShowProgress) {
                activity.executeWorker(worker);
            } else {
                WorkerManager.getInstance().executeWorker(worker);
            }

            httpWorker = worker;
        }
        return httpWorker;
    }

    /**
     * Fetches the search config with POST, NPhoto headers and the default params, unlike the two
     * photo calls below, which send no defaults.
     */
    public static HttpWorker requestSearchConfig(BaseActivity activity, HttpListener httpListener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setMethod(HttpWorker.HttpMethods.POST);
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.setParams(ApiHelper.getDefaultParams(activity));
        // lang=EN is added whenever the default locale is not exactly Locale.KOREA (ko_KR): a
        // device on en_US or ja_JP sends lang=EN, and so does a plain Korean locale without a
        // country, since Locale.equals compares every field.
        if (!Locale.KOREA.equals(Locale.getDefault())) {
            worker.addParam(new BasicNameValuePair("lang", "EN"));
        }
        // If building the encrypted URL throws, the exception is only logged and setUrl is
        // skipped; the worker is still configured, returned and, with an activity, executed.
        try {
            worker.setUrl(MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/search_getConfig.xml")));
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }
        worker.setResponseProcessor(new SimpleXmlResponseProcessor(PhotoDeviceResult.class));
        worker.addListener(httpListener);
        if (activity != null) {
            activity.executeWorker(worker);
        }
        return worker;
    }

    /**
     * The caller's list becomes the whole param set and no ApiHelper defaults are added, so
     * everything the endpoint needs must already be in params.
     */
    public static HttpWorker requestSearchCount(BaseActivity activity, ArrayList<NameValuePair> params, HttpListener listener) {

        HashMap<String, String> headers = ApiHelper.getNPhotoHeaders();

        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(headers);
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            worker.setUrl(MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/search_getTotalImageCount.xml")));
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.setResponseProcessor(new SimpleXmlResponseProcessor(PhotoSearchCount.class));
        worker.addListener(listener);
        if (activity != null) {
            activity.executeWorker(worker);
        }

        return worker;
    }

    /**
     * Same build as requestSearchCount, mapping the response to PhotoImageListResult; a null
     * activity leaves the worker returned but unstarted.
     */
    public static HttpWorker requestSearchImageList(BaseActivity activity, ArrayList<NameValuePair> params, HttpListener listener) {

        HashMap<String, String> headers = ApiHelper.getNPhotoHeaders();

        HttpWorker worker = HttpWorker.createWorker();
        worker.setHeaders(headers);
        worker.setParams(params);
        worker.setMethod(HttpWorker.HttpMethods.POST);

        try {
            worker.setUrl(MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/search_getImageList.xml")));
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        }

        worker.setResponseProcessor(new SimpleXmlResponseProcessor(PhotoImageListResult.class));
        worker.addListener(listener);
        if (activity != null) {
            activity.executeWorker(worker);
        }

        return worker;
    }
}
