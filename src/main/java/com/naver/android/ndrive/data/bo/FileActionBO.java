/*
 * Builds and starts the HTTP requests for file and folder actions on the drive service: making
 * folders, deleting, duplicate checks, copying, moving, setting and reading properties,
 * downloading, renaming a shared root and uploading. Every method follows one pattern: create an
 * HttpWorker, set the endpoint URL, merge the app's default parameters with the caller's, attach a
 * response processor that turns the reply into a model or a file, register the listener, and hand
 * the worker to an executor. Most Share methods mirror a plain method and differ only in the
 * /Share/ endpoint. Each method returns the worker it has already submitted, or null when the
 * activity is null.
 */
package com.naver.android.ndrive.data.bo;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.listener.ProgressHttpListener;
import com.naver.android.base.worker.http.policy.OneRetryPolicy;
import com.naver.android.base.worker.http.processor.FileResponseProcessor;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.folder.CheckDuplicate;
import com.naver.android.ndrive.data.model.folder.Property;
import com.naver.android.ndrive.data.model.transfer.CheckUpload;

import java.io.File;
import java.util.HashMap;

/**
 * Holds only static request builders and keeps no state between calls apart from the constant
 * upload form field name below.
 */
public class FileActionBO {
    /**
     * Multipart form field name under which both upload methods attach the file body.
     */
    private final static String FORM_DATA_FILE_KEY = "filedata";

    /**
     * Asks /MakeDirectory.ndrive to create a folder; every folder detail comes from
     * dynamicNVParams, since nothing request-specific is added here beyond the defaults.
     */
    public static HttpWorker requestMakeDirectory(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;

        // A null activity returns null before any worker is created, so the listener is never
        // called and callers must null-check the result.
        if (activity == null) {
            return worker;
        }

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/MakeDirectory.ndrive"));
        // Defaults from ApiHelper are set first and the caller's dynamic parameters are added
        // afterwards; the upload, upload-check and property methods further down use the reverse
        // order.
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        // The XML reply is parsed into BaseNDriveResult, which is the result model for every call
        // here whose reply is not CheckDuplicate, CheckUpload, Property or a downloaded file.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));

        worker.addListener(httpListener);

        // The cancellable flag only chooses the executor: true submits through the activity's
        // executeWorker, false through the WorkerManager singleton instead of the activity.
        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);
        // The returned worker has already been handed to an executor, so all configuration has to
        // happen before this point.
        return worker;
    }

    /**
     * Shared-folder counterpart of requestMakeDirectory, sent to /Share/MakeFolder.ndrive with the
     * same parameter handling and result type.
     */
    public static HttpWorker requestShareMakeFolder(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;

        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/MakeFolder.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));

        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }

    /**
     * Sends a delete to /DoDelete.ndrive; which items are deleted depends entirely on
     * dynamicNVParams, and the outcome arrives as a BaseNDriveResult.
     */
    public static HttpWorker requestDoDelete(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/DoDelete.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(httpListener);
        
        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);

        return worker;
    }

    /**
     * The shared endpoint is named DoSharedDelete rather than DoDelete, so this URL cannot be
     * built by putting /Share/ in front of the plain path.
     */
    public static HttpWorker requestShareDoDelete(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/DoSharedDelete.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);

        return worker;
    }

    /**
     * /CheckDuplicate.ndrive  URL을 REST 호출한다.
     *
     * @param activity          호촐한 activity 정보
     * @param dynamicNVParams   파라메터 값정보
     * @param httpListener      http listener 정보
     * @return worker를 반환한다.
     */
    public static HttpWorker requestCheckDuplicate(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/CheckDuplicate.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        // Unlike the calls above, the reply is parsed into the CheckDuplicate model rather than
        // BaseNDriveResult, so the listener receives that type.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<CheckDuplicate>(CheckDuplicate.class));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }

    /**
     * Shared-folder duplicate check; it uses the same CheckDuplicate result type as
     * requestCheckDuplicate.
     */
    public static HttpWorker requestShareCheckDuplicate(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/CheckDuplicate.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<CheckDuplicate>(CheckDuplicate.class));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);

        return worker;
    }

    /**
     * /DoCopy.ndrive URL을 REST 호출한다.
     *
     * @param activity          호촐한 activity 정보
     * @param dynamicNVParams   파라메터 값정보
     * @param httpListener      http listener 정보
     * @return worker를 반환한다.
     */
    public static HttpWorker requestDoCopy(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/DoCopy.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }

    /**
     * Shared-folder copy via /Share/DoCopy.ndrive; apart from the URL it is identical to
     * requestDoCopy.
     */
    public static HttpWorker requestShareDoCopy(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/DoCopy.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);

        return worker;
    }

    /**
     * /DoMove.ndrive  URL을 REST 호출한다.
     *
     * @param activity          호촐한 activity 정보
     * @param dynamicNVParams   파라메터 값정보
     * @param httpListener      http listener 정보
     * @return worker를 반환한다.
     */
    public static HttpWorker requestDoMove(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/DoMove.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);
        return worker;
    }

    /**
     * Shared-folder move; the source and the destination are whatever dynamicNVParams carries,
     * because only the default parameters are added here.
     */
    public static HttpWorker requestShareDoMove(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/DoMove.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);

        return worker;
    }

    /**
     * SetProperty.ndrive  URL을 REST 호출한다.
     *
     * @param activity          호촐한 activity 정보
     * @param dynamicNVParams   파라메터 값정보
     * @param httpListener      http listener 정보
     * @return worker를 반환한다.
     */
    public static HttpWorker requestSetProperty(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/SetProperty.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);

        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);

        return worker;
    }

    /**
     * Shared-folder counterpart of requestSetProperty; both only return BaseNDriveResult, and
     * reading properties back goes through requestGetProperty or requestShareGetProperty with the
     * Property model.
     */
    public static HttpWorker requestShareSetProperty(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/SetProperty.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);

        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);

        return worker;
    }

    /**
     * /DoDownload.ndrive  URL을 REST 호출한다.
     *
     * @param activity          호촐한 activity 정보
     * @param dynamicNVParams   파라메터 값정보
     * @param httpListener      http listener 정보
     * @return worker를 반환한다.
     */
    public static HttpWorker requestDoDownload(BaseActivity activity, HashMap<String, Object> dynamicNVParams, File saveFilePath, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/DoDownload.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        // Only the two download methods set a retry policy; no other request built in this class
        // sets one.
        worker.setRetryPolicy(new OneRetryPolicy());
        // FileResponseProcessor writes the response body to saveFilePath instead of parsing XML,
        // so the caller chooses the destination file and the listener gets a file result rather
        // than a model.
        worker.setResponseProcessor(new FileResponseProcessor(saveFilePath));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);

        return worker;
    }

    /**
     * Shared-folder download; the endpoint is /Share/GetFileDown.ndrive rather than a
     * /Share/DoDownload path, with the same retry and file-writing setup.
     */
    public static HttpWorker requestShareDoDownload(BaseActivity activity, HashMap<String, Object> dynamicNVParams, File saveFilePath, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/GetFileDown.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        worker.setRetryPolicy(new OneRetryPolicy());
        worker.setResponseProcessor(new FileResponseProcessor(saveFilePath));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);

        return worker;
    }

    /**
     * Has no non-share counterpart in this class; all the rename data comes from dynamicNVParams.
     */
    public static HttpWorker requestShareDoRenameRoot(BaseActivity activity, HashMap<String, Object> dynamicNVParams, HttpListener httpListener, boolean cancellable) {
        HttpWorker worker = null;
        if (activity == null)
            return worker;

        worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/DoRenameRoot.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(dynamicNVParams);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(httpListener);

        if(cancellable) activity.executeWorker(worker);
        else WorkerManager.getInstance().executeWorker(worker);

        return worker;
    }

    /**
     * Queries /CheckUpload.ndrive and parses the reply into CheckUpload; there is no cancellable
     * flag, so a non-null activity always submits the worker through its own executeWorker.
     */
    public static HttpWorker requestCheckUpload(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = null;

        if (activity != null) {
            worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/CheckUpload.ndrive"));
            // Here the caller's params are set first and the defaults added after, the reverse of
            // the methods above; when both maps hold the same key, which value wins depends on how
            // addParams merges.
            worker.setParams(params);
            worker.addParams(ApiHelper.getDefaultParams(activity));
            worker.addListener(listener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<CheckUpload>(CheckUpload.class));

            activity.executeWorker(worker);
        }

        return worker;
    }

    /**
     * Uploads one local file to /DoUpload.ndrive; this method and its share twin are the only ones
     * that set POST explicitly, and they take a ProgressHttpListener rather than a plain
     * HttpListener.
     */
    public static HttpWorker requestDoUpload(BaseActivity activity, File fsrc, HashMap<String, Object> params, ProgressHttpListener listener) {
        HttpWorker worker = null;

        if (activity != null) {
            worker = HttpWorker.createWorker();
            worker.setMethod(HttpWorker.HttpMethods.POST);
            worker.setUrl(UrlConstants.getUrl("/DoUpload.ndrive"));
            // The file part goes under the filedata form field; setAttachment receives fsrc with
            // both numeric arguments at 0L, and fsrc is not checked for null or existence here.
            worker.setFileKey(FORM_DATA_FILE_KEY);
            worker.setAttachment(0L, fsrc, 0L);
            worker.setParams(params);
            worker.addParams(ApiHelper.getDefaultParams(activity));
            worker.addListener(listener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
            activity.executeWorker(worker);
        }

        return worker;
    }


    /**
     * /share/CheckUpload.ndrive  URL을 REST 호출한다.
     *
     * @param activity          호촐한 activity 정보
     * @param params            파라메터 값정보
     * @param listener          http listener 정보
     * @return worker를 반환한다.
     */
    public static HttpWorker requestShareCheckUpload(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = null;

        if (activity != null) {
            worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/Share/CheckUpload.ndrive"));
            worker.setParams(params);
            worker.addParams(ApiHelper.getDefaultParams(activity));
            worker.addListener(listener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<CheckUpload>(CheckUpload.class));
            activity.executeWorker(worker);
        }

        return worker;
    }

    /**
     *  /Share/DoUpload.ndrive  URL을 REST 호출한다.
     *
     * @param activity          호촐한 activity 정보
     * @param fsrc              파일정보
     * @param param             파라메터 값정보
     * @param listener          http listener 정보
     * @return worker를 반환한다.
     */
    public static HttpWorker requestShareDoUpload(BaseActivity activity, File fsrc, HashMap<String, Object> param, ProgressHttpListener listener) {
        HttpWorker worker = null;

        if (activity != null) {
            worker = HttpWorker.createWorker();
            worker.setMethod(HttpWorker.HttpMethods.POST);
            worker.setUrl(UrlConstants.getUrl("/Share/DoUpload.ndrive"));
            worker.setFileKey(FORM_DATA_FILE_KEY);
            worker.setAttachment(0L, fsrc, 0L);
            worker.setParams(param);
            worker.addParams(ApiHelper.getDefaultParams(activity));
            worker.addListener(listener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
            activity.executeWorker(worker);
        }

        return worker;
    }


    /**
     * Reads item properties from /GetProperty.ndrive into the Property model; like the upload
     * calls, it always runs on the activity's executor and offers no cancellable choice.
     */
    public static HttpWorker requestGetProperty(BaseActivity activity, HashMap<String, Object> params, HttpListener listener) {
        HttpWorker worker = null;

        if (activity != null) {
            worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/GetProperty.ndrive"));
            worker.setParams(params);
            worker.addParams(ApiHelper.getDefaultParams(activity));
            worker.addListener(listener);
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<Property>(Property.class));
            activity.executeWorker(worker);
        }

        return worker;
    }

    /**
     * /share/GetProperty.ndrive  URL을 REST 호출한다.
     *
     * @param activity          호촐한 activity 정보
     * @param params            http request 파라메터 정보
     * @param httpListener      http listener 정보
     * @return worker 를 반환한다.
     */
    public static HttpWorker requestShareGetProperty(BaseActivity activity, HashMap<String, Object> params, HttpListener httpListener) {
        HttpWorker worker = null;

        if (activity != null) {
            worker = HttpWorker.createWorker();
            worker.setUrl(UrlConstants.getUrl("/Share/GetProperty.ndrive"));
            worker.setParams(params);
            worker.addParams(ApiHelper.getDefaultParams(activity));
            worker.addListener(httpListener);
            // Uses the same Property model as the non-share variant, so both replies arrive at
            // their listeners as the same type.
            worker.setResponseProcessor(new SimpleXmlResponseProcessor<Property>(Property.class));
            activity.executeWorker(worker);
        }

        return worker;
    }
}
