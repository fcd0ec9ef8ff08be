/*
 * Builds the two XML requests for the GetList and GetListCount endpoints, sharing the same steps:
 * return null for a null context, otherwise combine default and caller parameters, attach the
 * listener and a SimpleXml processor for the model, and run the worker. The boolean chooses the
 * activity's executeWorker when true or the WorkerManager singleton when false, and the worker is
 * returned so the caller holds the request.
 */
package com.naver.android.ndrive.data.bo.folder;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.folder.GetList;
import com.naver.android.ndrive.data.model.folder.GetListCount;

import java.util.HashMap;

public class MyFolderBO {
    /**
     * The count reply is read into GetListCount; caller params are added after the defaults.
     */
    public static HttpWorker requestGetListCount(final BaseActivity context, HashMap<String, Object> params, HttpListener listener, boolean isCoretxt) {
        if (context == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetListCount.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(GetListCount.class));
        worker.addListener(listener);
        if (isCoretxt) {
            context.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }

        return worker;
    }

    public static HttpWorker requestGetList(final BaseActivity context, HashMap<String, Object> params, HttpListener listener, boolean isCoretxt) {
        if (context == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetList.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(context));
        worker.addParams(params);
        // The list reply is read into GetList, a separate model from the count.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(GetList.class));
        worker.addListener(listener);
        if (isCoretxt) {
            context.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }

        return worker;
    }
}
