/*
 * Builds and starts HTTP requests for user registration info and NPhoto initial data, each
 * response parsed from XML into a model class. Every method returns null and sends nothing when
 * the activity is null. Otherwise it creates an HttpWorker, sets the URL, parameters and a
 * SimpleXmlResponseProcessor for the result type, attaches the caller's listener and hands the
 * worker to the WorkerManager singleton. The started worker is returned so the caller keeps a
 * handle to it.
 */
package com.naver.android.ndrive.data.bo;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.TraceUtils;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.GetRegisterUserInfo;
import com.naver.android.ndrive.data.model.NPhotoMemberGetInitData;
import com.naver.android.ndrive.data.model.SetRegisterUserInfo;
import com.naver.android.ndrive.login.LoginManager;

import java.util.HashMap;
import java.util.Locale;

public class BaseWorkBO {
    private static final String TAG = BaseWorkBO.class.getSimpleName();

    /**
     * 유저 정보 등록
     */
    public static HttpWorker requestSetRegisterUserInfo(BaseActivity activity, HttpListener httpListener) {
        // Stays null when no activity is given, so callers must handle a null return.
        HttpWorker worker = null;
        if (activity == null) {
            return worker;
        }

        // The user is identified by LoginManager's login id and by the service type derived from
        // the activity.
        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("auth", "0");
        parames.put("svctype", NDriveConstants.getServiceType(activity));
        parames.put("userid", LoginManager.getInstance().getLoginId());

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/SetRegisterUserInfo.ndrive"));
        worker.setParams(parames);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<SetRegisterUserInfo>(SetRegisterUserInfo.class));
        // The listener is attached before execution so it is in place by the time the request
        // runs.
        worker.addListener(httpListener);
        worker.setPrintResult(true);
        WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }

    /**
     * 유저 정보 조회 (LOCALE 포함)
     */
    public static HttpWorker requestGetRegisterUserInfo(BaseActivity activity, HttpListener httpListener) {
        // Logs the activity and the calling stack frames so that the origin of each lookup can be
        // traced.
        NLog.d(TAG, "requestGetRegisterUserInfo() from %s", activity);
        NLog.d(TAG, TraceUtils.getCaller(1, 2));
        HttpWorker worker = null;
        if (activity == null) {
            return worker;
        }

        HashMap<String, Object> parames = new HashMap<String, Object>();
        parames.put("auth", "0");
        parames.put("svctype", NDriveConstants.getServiceType(activity));
        parames.put("userid", LoginManager.getInstance().getLoginId());
        // Locale.toString() gives the form language_COUNTRY, for example en_US, or only the
        // language when no country is set.
        parames.put("locale", Locale.getDefault().toString());

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetRegisterUserInfo.ndrive"));
        worker.setParams(parames);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetRegisterUserInfo>(GetRegisterUserInfo.class));
        worker.addListener(httpListener);
        worker.setPrintResult(true);
        WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }

    /**
     * NPhoto 초기 데이터 가져오기(POST)
     */
    public static HttpWorker requestNPhotoMemberGetInitData(BaseActivity activity, HttpListener httpListener) {
        HttpWorker worker = null;
        if (activity == null) {
            return worker;
        }

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/mobileapps/nphoto/member_getInitData.xml"));
        // Unlike the other two requests, this one uses POST and takes its headers and default
        // parameters from ApiHelper instead of the auth, svctype and userid map, and it does not
        // turn on result printing.
        worker.setMethod(HttpWorker.HttpMethods.POST);
        worker.setHeaders(ApiHelper.getNPhotoHeaders());
        worker.addParams(ApiHelper.getDefaultParams(activity));
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<NPhotoMemberGetInitData>(NPhotoMemberGetInitData.class));
        worker.addListener(httpListener);
        WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }
}
