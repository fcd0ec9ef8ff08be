/*
 * Builds requests for shared (Works) folders and share-related user lookups, all following one
 * pattern: return null at once if context is null, otherwise create an HttpWorker with the default
 * parameters plus any caller parameters, attach the listener and a processor for the endpoint's
 * format, and run it. The boolean argument picks the executor: true runs it through the activity's
 * executeWorker, false through the WorkerManager singleton. The created worker is returned so the
 * caller keeps a reference to the request. The Works list and info calls read XML with SimpleXml;
 * the others read JSON with Gson.
 */
package com.naver.android.ndrive.data.bo.folder;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.contact.GetWorksMemberList;
import com.naver.android.ndrive.data.model.folder.GetWorksList;
import com.naver.android.ndrive.data.model.folder.group.GetWorksInfo;

import java.util.HashMap;

public class GroupFolderBO {

    /**
     * 공유 리스트 처리
     */
    public static HttpWorker requestWorksList(final BaseActivity context, final HttpListener httpListener, boolean isCoretxt) {
        if (context == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Works/GetWorksList.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(GetWorksList.class));
        worker.addListener(httpListener);
        // The flag chooses the runner: true hands the worker to this activity, while false sends
        // it to WorkerManager.getInstance() instead, so the activity is then used only for its
        // default parameters.
        if (isCoretxt) {
            context.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }

        return worker;
    }

    /**
     * 공유 조회
     */
    public static HttpWorker requestWorksInfo(final BaseActivity context, HashMap<String, Object> params, final HttpListener httpListener, boolean isContext) {
        // A null context returns null before any worker is created, so callers must handle a null
        // return.
        if (context == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Works/GetWorksInfo.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(GetWorksInfo.class));
        worker.addListener(httpListener);
        if (isContext) {
            context.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }

        return worker;
    }

    public static HttpWorker requestWorksGetMemeberList(final BaseActivity context, HashMap<String, Object> params, final HttpListener httpListener, boolean isContext) {
        if (context == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/works/getWorksMemberList.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(params);
        // The JSON reply is parsed into GetWorksMemberList, unlike the XML models of the two Works
        // calls above.
        worker.setResponseProcessor(new GsonResponseProcessor<>(GetWorksMemberList.class));
        worker.addListener(httpListener);
        if (isContext) {
            context.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }

        return worker;
    }

    public static HttpWorker requestShareGetUser(final BaseActivity context, HashMap<String, Object> params, final HttpListener httpListener, boolean isContext) {
        if (context == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/api/share/getUser.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(params);
        // The reply is parsed only into the generic BaseNDriveResult, the same model
        // requestFindAutoContact uses.
        worker.setResponseProcessor(new GsonResponseProcessor<>(BaseNDriveResult.class));
        worker.addListener(httpListener);
        if (isContext) {
            context.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }

        return worker;
    }

    public static HttpWorker requestFindAutoContact(final BaseActivity context, HashMap<String, Object> params, final HttpListener httpListener, boolean isContext) {
        if (context == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        // Same steps as requestShareGetUser, differing only in the endpoint path.
        worker.setUrl(UrlConstants.getUrl("/api/share/findAutoContact.nhn"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(params);
        worker.setResponseProcessor(new GsonResponseProcessor<>(BaseNDriveResult.class));
        worker.addListener(httpListener);
        if (isContext) {
            context.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }

        return worker;
    }
}
