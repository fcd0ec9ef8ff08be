/*
 * Builds and starts the HTTP requests for link sharing: creating, reading and removing a file's
 * link, registering a share URL, reading its properties, changing its password and clearing a
 * folder's link. Every method returns null without an activity, resolves an /api path ending in
 * .nhn through UrlConstants.getUrl, and sets ApiHelper's default parameters before adding the
 * caller's map. Replies are parsed from JSON with a Gson processor, not the XML processor used for
 * folder sharing. The cancelable flag picks the activity or the shared WorkerManager as executor,
 * and the started worker is returned.
 */
package com.naver.android.ndrive.data.bo.folder;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.folder.CreateFileLink;
import com.naver.android.ndrive.data.model.folder.ShareUrl;

import java.util.HashMap;

/**
 * URL 공유 기능을 처리하는 BO
 */
public class ShareUrlBO {

    /**
     * 파일의 공유 링크를 생성한다.
     * @param activity
     * @param params
     * @param listener
     * @param cancelable
     * @return
     */
    public static HttpWorker requestCreateFileLink(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        // With no activity there are no default parameters and no activity to run on, so nothing
        // is sent and null is returned.
        if(activity == null) return null;

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/files/createFileLink.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // Gson maps the JSON reply onto CreateFileLink; requestGetFileShortUrl reuses this model,
        // so both endpoints are read with one field layout.
        worker.setResponseProcessor(new GsonResponseProcessor<CreateFileLink>(CreateFileLink.class));
        worker.addListener(listener);

        // true runs the worker through the activity's executeWorker, false through the single
        // WorkerManager instance.
        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * 파일의 공유 링크를 가져온다.
     * @param activity
     * @param params
     * @param listener
     * @param cancelable
     * @return
     */
    public static HttpWorker requestGetFileShortUrl(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) return null;

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/files/getFileLinkInfo.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // This lookup reads its reply into CreateFileLink, the same model the link-creating call
        // uses.
        worker.setResponseProcessor(new GsonResponseProcessor<CreateFileLink>(CreateFileLink.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * 파일의 공유 링크를 삭제한다.
     * @param activity
     * @param params
     * @param listener
     * @param cancelable
     * @return
     */
    public static HttpWorker requestRemoveFileLink(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) return null;

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/files/removeFileLink.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // Removal returns only a generic BaseNDriveResult, so no link data is read from the reply.
        worker.setResponseProcessor(new GsonResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * 공유 링크를 등록한다.
     * @param activity
     * @param params
     * @param listener
     * @param cancelable
     * @return
     */
    public static HttpWorker requestShareUrl(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) return null;

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/share/shareUrl.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // The reply is parsed into ShareUrl, the model also used by requestGetUrlShareProperty.
        worker.setResponseProcessor(new GsonResponseProcessor<ShareUrl>(ShareUrl.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * 공유 링크 정보를 가져온다.
     * @param activity
     * @param params
     * @param listener
     * @param cancelable
     * @return
     */
    public static HttpWorker requestGetUrlShareProperty(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) return null;

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/share/getUrlShareProperty.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // Reuses ShareUrl, so a change to that model affects both registering and reading a share
        // link.
        worker.setResponseProcessor(new GsonResponseProcessor<ShareUrl>(ShareUrl.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * 공유 링크의 비밀번호를 변경한다.
     * @param activity
     * @param params
     * @param listener
     * @param cancelable
     * @return
     */
    public static HttpWorker requestChangePassword(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) return null;

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/share/changePasswd.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // The reply of the password change is read as a generic BaseNDriveResult; what is changed
        // is carried entirely by the caller's map.
        worker.setResponseProcessor(new GsonResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * 폴더의 공유 링크를 해제한다.
     * @param activity
     * @param params
     * @param listener
     * @param cancelable
     * @return
     */
    public static HttpWorker requestClearSharingFolder(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) return null;

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/share/clearSharingFolder.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // Clearing a folder's link returns a generic BaseNDriveResult, the same as link removal
        // and the password change.
        worker.setResponseProcessor(new GsonResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }
}
