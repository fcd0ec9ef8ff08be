/*
 * Builds HTTP requests for one music item's info and lyrics, each in an own variant and a shared
 * variant that differ only by the /Share URL prefix. Every method starts from the default params
 * and adds the caller's params on top. It then registers the listener and an XML processor and
 * runs the worker through the activity when one is given. The worker is returned either way, so
 * the caller keeps a handle to it.
 */
package com.naver.android.ndrive.data.bo.music;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.policy.OneRetryPolicy;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.music.MusicInfo;
import com.naver.android.ndrive.data.model.music.MusicLyrics;

import java.util.HashMap;

public class MusicPlayerBO {

    /**
     * 음원 정보 조회
     */
    public static HttpWorker requestMusicInfo(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        // Defaults come first here and the caller's params are added on top, the opposite order
        // from MusicListBO.
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        worker.addParams(params);
        worker.setUrl(UrlConstants.getUrl("/GetMusicInfo.ndrive"));
        worker.addListener(listener);
        // Both info requests get OneRetryPolicy. The lyrics requests below set none and keep the
        // worker's default policy.
        worker.setRetryPolicy(new OneRetryPolicy());
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(MusicInfo.class));

        // With a null activity the worker is still configured and returned but never executed.
        // getDefaultParams above has already been called with that null.
        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;
    }

    /**
     * 공유  음원 정보 조회
     */
    public static HttpWorker requestShareMusicInfo(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        worker.addParams(params);
        worker.setUrl(UrlConstants.getUrl("/Share/GetMusicInfo.ndrive"));
        worker.addListener(listener);
        worker.setRetryPolicy(new OneRetryPolicy());
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(MusicInfo.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;
    }

    /**
     * 음원 가사 조회
     */
    public static HttpWorker requestMusicLyrics(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        worker.addParams(params);
        worker.setUrl(UrlConstants.getUrl("/GetMusicLyric.ndrive"));
        worker.addListener(listener);
        // Unlike the info requests, no retry policy is set here, so a lyrics fetch does not get
        // the one-retry behaviour.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(MusicLyrics.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;
    }
    
    /**
     * 공유 음원 가사 조회
     */
    public static HttpWorker requestShareMusicLyrics(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener listener) {

        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(baseActivity));
        worker.addParams(params);
        worker.setUrl(UrlConstants.getUrl("/Share/GetMusicLyric.ndrive"));
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(MusicLyrics.class));

        if (baseActivity != null) {
            baseActivity.executeWorker(worker);
        }
        return worker;
    }
}
