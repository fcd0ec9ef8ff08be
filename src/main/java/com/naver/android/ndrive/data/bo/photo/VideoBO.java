/*
 * Builds HTTP requests for the video lists, both the full list and the monthly one, each with a
 * count variant. Every method starts from the default params, targets a .ndrive URL, and registers
 * the listener and an XML processor for its model. It runs the worker when an activity is given
 * and returns it either way. Count requests send the defaults only; list requests add the caller's
 * params after them.
 */
package com.naver.android.ndrive.data.bo.photo;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.photo.VideoMonthList;
import com.naver.android.ndrive.data.model.photo.VideoMonthListCount;
import com.naver.android.ndrive.data.model.photo.VideoTotalList;
import com.naver.android.ndrive.data.model.photo.VideoTotalListCount;

import java.util.HashMap;

public class VideoBO {

    /**
     * 동영상 전체 문서함 개수 조회
     */
    public static HttpWorker requestMovieTotalListCount(BaseActivity baseActivity, HttpListener listener) {
        // With no caller params, the count request carries only the default params built from the
        // activity.
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        worker.setUrl(UrlConstants.getUrl("/GetMovieListAllCount.ndrive"));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(VideoTotalListCount.class));
        // A null activity leaves the worker built but unexecuted. getDefaultParams has already
        // been called with that null.
        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;
    }

    /**
     * 동영상 전체 문서함 조회
     */
    public static HttpWorker requestMovieTotalList(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        // Caller params are added after the defaults. This is the same order as MusicPlayerBO and
        // the reverse of MusicListBO.
        worker.addParams(params);
        worker.setUrl(UrlConstants.getUrl("/GetMovieListAll.ndrive"));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(VideoTotalList.class));
        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;
    }

    /**
     * 동영상 월별 문서함 개수 조회
     */
    public static HttpWorker requestMovieMonthListCount(BaseActivity baseActivity, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        worker.setUrl(UrlConstants.getUrl("/GetMovieMonthListCount.ndrive"));
        worker.addListener(listener);
        // The monthly count has its own model, VideoMonthListCount, separate from the total
        // count's VideoTotalListCount.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(VideoMonthListCount.class));
        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;
    }

    /**
     * 동영상 월별 문서함 조회
     */
    public static HttpWorker requestMovieMonthList(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        // The monthly list merges params the same way as the full list; only the URL and the
        // VideoMonthList model differ.
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        worker.addParams(params);
        worker.setUrl(UrlConstants.getUrl("/GetMovieMonthList.ndrive"));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(VideoMonthList.class));
        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;
    }
}
