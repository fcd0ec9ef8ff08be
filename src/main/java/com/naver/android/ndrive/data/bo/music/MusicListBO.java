/*
 * Builds and starts HTTP requests for the music list and for the count of that list. Each call
 * merges the caller's params with the app's default params and targets a .ndrive URL. It then
 * registers the listener, sets an XML processor for the result model and hands the worker to the
 * activity to run. Nothing is returned, so the caller learns the outcome only through the
 * listener.
 */
package com.naver.android.ndrive.data.bo.music;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.music.MusicList;
import com.naver.android.ndrive.data.model.music.MusicListCount;

import java.util.HashMap;

public class MusicListBO {

    /**
     * 음원 문서함 갯수 조회
     *
     * @param baseActivity
     * @param params
     * @param httpListener
     */
    public static void requestMusicTotalListCount(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener httpListener) {
        // A null activity skips the whole request without notice: no worker is built and the
        // listener is never called.
        if (baseActivity != null) {
            HttpWorker worker = HttpWorker.createWorker();
            // Caller params go in first and the defaults are added after, the reverse of the other
            // request builders. Which value wins on a shared key is up to addParams.
            worker.setParams(params);
            worker.addParams(ApiHelper.getDefaultParams(baseActivity));
            worker.setUrl(UrlConstants.getUrl("/GetMusicListAllCount.ndrive"));
            worker.addListener(httpListener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(MusicListCount.class));
            baseActivity.executeWorker(worker);
        }
    }

    /**
     * 음원 문서함 조회
     *
     * @param baseActivity
     * @param params
     * @param httpListener
     */
    public static void requestMusicTotalList(BaseActivity baseActivity, HashMap<String, Object> params, HttpListener httpListener) {
        if (baseActivity != null) {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setParams(params);
            worker.addParams(ApiHelper.getDefaultParams(baseActivity));
            worker.setUrl(UrlConstants.getUrl("/GetMusicListAll.ndrive"));
            worker.addListener(httpListener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(MusicList.class));
            baseActivity.executeWorker(worker);
        }
    }
}
