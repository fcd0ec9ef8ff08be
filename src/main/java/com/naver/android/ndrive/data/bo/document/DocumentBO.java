/*
 * Builds the two XML requests for the document list and its total count; each parses its reply
 * with SimpleXml into its own model and returns the worker it created. The worker is built before
 * context is checked, so a null context still yields a worker that was never executed.
 */
package com.naver.android.ndrive.data.bo.document;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.document.DocumentMyCount;
import com.naver.android.ndrive.data.model.document.DocumentMyList;

import java.util.HashMap;

public class DocumentBO {

    public static HttpWorker requestDocumentTotalListCount(final BaseActivity context, final HttpListener httpListener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetDocListAllCount.ndrive"));
        // Only the default parameters are sent for the count request.
        worker.addParams(ApiHelper.getDefaultParams(context));
        worker.addListener(httpListener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(DocumentMyCount.class));
        if(context != null) {
            context.executeWorker(worker);
        }
        return worker;
    }

    public static HttpWorker requestDocumentTotalList(final BaseActivity context, HashMap<String, Object> params, final HttpListener httpListener) {
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetDocListAll.ndrive"));
        // Caller params are set first and the defaults added after them, the reverse of the
        // default-then-caller order used elsewhere.
        worker.setParams(params);
        worker.addParams(ApiHelper.getDefaultParams(context));
        worker.addListener(httpListener);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<>(DocumentMyList.class));
        if(context != null) {
            context.executeWorker(worker);
        }
        return worker;
    }
}
