/*
 * Sends share-related requests (accept, reject, fetch properties, record agreement info) to the
 * drive server as HTTP workers. Every method builds its worker the same way: the URL comes from
 * UrlConstants, the default parameters from ApiHelper, and the caller's map is added after them.
 * The XML response is parsed into a result class, and the caller's listener is attached. The
 * worker runs through the activity only when one is given; with a null activity nothing is
 * executed.
 */
package com.naver.android.ndrive.data.bo.share;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.share.ShareGetProperty;

import java.util.HashMap;

public class ShareBO {

    public static void requestAcceptShare(NDriveBaseActivity activity, HashMap<String, Object> hashMap, HttpListener listener) {
        final HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/AcceptShare.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        // Caller entries go in after the defaults from setParams, so the request carries both
        // sets.
        worker.addParams(hashMap);
        worker.addListener(listener);
        // The response XML is parsed into BaseNDriveResult, and that object is what the listener's
        // onSuccess receives to check the result code.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));

        // The parameters are still built before this check, but without an activity there is no
        // executor, so the request is never sent.
        if ( activity != null ) {
            activity.executeWorker(worker);
        }
    }

    public static void requestRejectShare(NDriveBaseActivity activity, HashMap<String, Object> hashMap, HttpListener listener) {
        final HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/RejectShare.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(hashMap);
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));

        if ( activity != null ) {
            activity.executeWorker(worker);
        }
    }

    public static void requestShareGetProperty(NDriveBaseActivity activity, HashMap<String, Object> hashMap, HttpListener listener) {
        final HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/GetProperty.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(hashMap);
        worker.addListener(listener);
        // Unlike the other calls, this one parses into ShareGetProperty, so a listener must cast
        // its result to that type.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<ShareGetProperty>(ShareGetProperty.class));

        if ( activity != null ) {
            activity.executeWorker(worker);
        }
    }

    /**
     * It accepts any BaseActivity, because it only needs the default params and executeWorker.
     */
    public static void requestSetShareAgreeUserInfo(BaseActivity activity, HashMap<String, Object> hashMap, HttpListener listener) {
        final HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/SetShareAgreeUserInfo.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(hashMap);
        worker.addListener(listener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));

        if ( activity != null ) {
            activity.executeWorker(worker);
        }
    }



}
