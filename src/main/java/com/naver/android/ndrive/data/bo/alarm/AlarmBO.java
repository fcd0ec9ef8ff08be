/*
 * Builds and launches HTTP requests for the notification endpoints and for one album-share lookup,
 * each through the same steps: create an HttpWorker, load the default parameters from ApiHelper,
 * add any caller parameters, point it at a path resolved by UrlConstants, attach the caller's
 * listener and a response processor matching the endpoint's format, then hand it to the activity
 * to run. Results reach callers only through the HttpListener, since every method returns void.
 * Each call is independent and no state is kept between them.
 */
package com.naver.android.ndrive.data.bo.alarm;

import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.base.worker.http.processor.NoResponseProcessor;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.alarm.AlarmList;
import com.naver.android.ndrive.data.model.alarm.AlarmSimpleResponse;
import com.naver.android.ndrive.data.model.alarm.AlbumInfo;
import com.naver.android.ndrive.data.model.alarm.AppCountIntergratedNoti;
import com.naver.api.security.client.MACManager;

import java.util.HashMap;

public class AlarmBO {
    /**
     * Does nothing when context is null; otherwise the caller's params are added after the
     * defaults and the JSON reply is parsed into AlarmList.
     */
    public static void requestAlarmList(NDriveBaseActivity context, HashMap<String, Object> params, HttpListener httpListener) {
        if(context != null){
            HttpWorker worker = HttpWorker.createWorker();
            worker.setParams(ApiHelper.getDefaultParams(context));
            worker.addParams(params);
            worker.setUrl(UrlConstants.getUrl("/api/noti/appRetrieveIntegratedNoti.nhn"));
            worker.addListener(httpListener);
            worker.setResponseProcessor(new GsonResponseProcessor<>(AlarmList.class));
            context.executeWorker(worker);
        }
    }

    public static void requestAlarmReadSingle(NDriveBaseActivity context, HashMap<String, Object> params, HttpListener httpListener) {
        if(context != null){
            HttpWorker worker = HttpWorker.createWorker();
            worker.setParams(ApiHelper.getDefaultParams(context));
            worker.addParams(params);
            worker.setUrl(UrlConstants.getUrl("/api/noti/appReadSingleNoti.nhn"));
            worker.addListener(httpListener);
            // The reply is not mapped to a model class here, unlike the other notification calls.
            worker.setResponseProcessor(new NoResponseProcessor());
            context.executeWorker(worker);
        }
    }

    /**
     * Same steps as the list request, but the JSON reply is parsed into AlarmSimpleResponse.
     */
    public static void requestAlarmDeleteSingle(NDriveBaseActivity context, HashMap<String, Object> params, HttpListener httpListener) {
        if(context != null){
            HttpWorker worker = HttpWorker.createWorker();
            worker.setParams(ApiHelper.getDefaultParams(context));
            worker.addParams(params);
            worker.setUrl(UrlConstants.getUrl("/api/noti/appDeleteSingleNoti.nhn"));
            worker.addListener(httpListener);
            worker.setResponseProcessor(new GsonResponseProcessor<>(AlarmSimpleResponse.class));
            context.executeWorker(worker);
        }
    }

    /**
     * Sends only the default parameters; the reply is parsed into AlarmSimpleResponse, the same
     * model the single delete uses.
     */
    public static void requestAlarmDeleteAll(NDriveBaseActivity context, HttpListener httpListener) {
        if(context != null){
            HttpWorker worker = HttpWorker.createWorker();
            worker.setParams(ApiHelper.getDefaultParams(context));
            worker.setUrl(UrlConstants.getUrl("/api/noti/appDeleteAllReadNoti.nhn"));
            worker.addListener(httpListener);
            worker.setResponseProcessor(new GsonResponseProcessor<>(AlarmSimpleResponse.class));
            context.executeWorker(worker);
        }
    }

    /**
     * Unlike the other methods here, context is used without a null guard, so callers must pass a
     * non-null activity.
     */
    public static void requestAppCountIntergratedNoti(NDriveBaseActivity context, HttpListener listener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.setUrl(UrlConstants.getUrl("/api/noti/appCountIntegratedNoti.nhn"));
        worker.addListener(listener);
        worker.setResponseProcessor(new GsonResponseProcessor<>(AppCountIntergratedNoti.class));
        context.executeWorker(worker);
    }

    public static void requestAlbumShareInfo(NDriveBaseActivity context, HashMap<String, Object> params, HttpListener httpListener) {
        if(context != null){
            HttpWorker worker = HttpWorker.createWorker();
            // This is the only request here sent as POST with NPhoto headers, to a path first
            // passed through MACManager.getEncryptUrl, and its XML reply is read by SimpleXml into
            // AlbumInfo.
            worker.setHeaders(ApiHelper.getNPhotoHeaders());
            worker.setParams(ApiHelper.getDefaultParams(context));
            worker.addParams(params);
            worker.setMethod(HttpWorker.HttpMethods.POST);
            try {
                String url = MACManager.getEncryptUrl(UrlConstants.getUrl("/ndrivemobileapps/nphoto/myAlbum_getAlbumShareInfo.xml"));
                worker.setUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            worker.addListener(httpListener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(AlbumInfo.class));
            context.executeWorker(worker);
        }
    }
}
