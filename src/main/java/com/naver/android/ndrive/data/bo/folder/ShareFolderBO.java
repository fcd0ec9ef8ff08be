/*
 * Builds and starts the HTTP requests behind folder sharing. These cover counting and listing
 * shared and received folders and their files, listing, adding and deleting share users,
 * invitations, ownership changes, share checks on upper and sub folders, share properties and
 * read/write rights. Every method runs the same steps in the same order: it returns null when no
 * activity is given, creates a worker and points it at a path resolved by UrlConstants.getUrl. It
 * then sets ApiHelper's default parameters, adds the caller's map when the method takes one,
 * attaches an XML processor typed to the expected model, registers the listener and starts the
 * worker. The cancelable flag chooses between the activity and the shared WorkerManager as
 * executor. The class keeps no fields, so calls are independent and can be made in any order.
 */
package com.naver.android.ndrive.data.bo.folder;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.folder.ChangeUserOwnership;
import com.naver.android.ndrive.data.model.folder.CheckFolderShare;
import com.naver.android.ndrive.data.model.folder.GetAlreadyShareUserList;
import com.naver.android.ndrive.data.model.folder.GetNewShareAndSharedList;
import com.naver.android.ndrive.data.model.folder.GetShareUserList;
import com.naver.android.ndrive.data.model.folder.GetShareUserListCount;
import com.naver.android.ndrive.data.model.folder.GetSharedFolderList;
import com.naver.android.ndrive.data.model.folder.GetSharedFolderListCount;
import com.naver.android.ndrive.data.model.folder.GetSharingFolderFileList;
import com.naver.android.ndrive.data.model.folder.GetSharingFolderFileListCount;
import com.naver.android.ndrive.data.model.folder.ShareGetList;
import com.naver.android.ndrive.data.model.folder.ShareGetListCount;
import com.naver.android.ndrive.data.model.folder.ShareGetProperty;

import java.util.HashMap;

/**
 * 폴더공유 기능을 처리하는 BO
 */
public class ShareFolderBO {
    /**
     * 공유, 수신 및 수신 폴더 목록 카운트를 호출
     *
     * @param activity
     * @param params
     * @param cancelable
     * @return
     */
    public static HttpWorker requestGetListCount(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        // A null activity leaves nothing to build default parameters from and no activity to run
        // on, so the method sends nothing and returns null; callers must check the returned worker
        // before using it.
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/GetListCount.ndrive"));
        // Default parameters come from the activity and are set before the caller's map is added,
        // so the request carries both sets; the same order is used in every method here.
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // The XML reply is parsed into a ShareGetListCount object; the listener added next must
        // expect that type.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<ShareGetListCount>(ShareGetListCount.class));
        worker.addListener(listener);

        // cancelable picks the executor: true runs the worker through the calling activity's
        // executeWorker, false hands it to the single WorkerManager instance obtained from
        // getInstance.
        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        // The worker is returned after it has been started, so the caller gets a handle to the
        // request already in flight.
        return worker;
    }

    /**
     * 공유, 수신 및 수신 폴더 목록을 호출
     *
     * @param activity
     * @param params
     * @param cancelable
     * @return
     */
    public static HttpWorker requestGetList(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/GetList.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        // As in the count request, the caller's map is added after the defaults; only the endpoint
        // and the result model ShareGetList differ, so a change to the shared steps must be
        // repeated in each method.
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<ShareGetList>(ShareGetList.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * 공유 폴더 리스트의 카운트를 호출한다.
     *
     * @param activity
     * @param cancelable
     * @return
     */
    public static HttpWorker requestGetSharedFolderListCount(BaseActivity activity, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/GetSharedFolderListCount.ndrive"));
        // This method takes no parameter map, so the request carries only ApiHelper's default
        // parameters and there is no addParams step.
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetSharedFolderListCount>(GetSharedFolderListCount.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * 공유 폴더 리스트를 가져온다.
     *
     * @param activity
     * @param params
     * @param cancelable
     * @return
     */
    public static HttpWorker requestGetSharedFolderList(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/GetSharedFolderList.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        // The caller's map supplies whatever selects the page or folder of the list; its keys are
        // passed through unchanged.
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetSharedFolderList>(GetSharedFolderList.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * 공유정보 정보를 호출합니다.
     *
     * @param activity
     * @param params
     * @param cancelable
     * @return
     */
    public static HttpWorker requestGetNewShareAndSharedList(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/GetNewShareAndSharedList.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // The reply is parsed into GetNewShareAndSharedList, a single model for the combined
        // result of this endpoint.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetNewShareAndSharedList>(GetNewShareAndSharedList.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        // The worker is returned whichever executor ran it.
        return worker;

    }

    /**
     * 해당폴더에 파일의 갯수를 가져온다.
     *
     * @param activity
     * @param params
     * @param cancelable
     * @return
     */
    public static HttpWorker requestGetSharingFolderFileListCount(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        // Unlike the earlier endpoints, this path has no /Share prefix and is passed to
        // UrlConstants.getUrl as a root-level path.
        worker.setUrl(UrlConstants.getUrl("/GetSharingFolderFileListCount.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetSharingFolderFileListCount>(GetSharingFolderFileListCount.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;

    }

    /**
     * Sends the caller's map to GetSharingFolderFileList and parses the XML into
     * GetSharingFolderFileList, using the same null check, parameter order and executor choice as
     * the count request above.
     */
    public static HttpWorker requestGetSharingFolderFileList(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetSharingFolderFileList.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetSharingFolderFileList>(GetSharingFolderFileList.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * Sends to GetSharingUserListCount but parses into GetShareUserListCount, whose name differs
     * from the endpoint's, so a change to this response format belongs in that model.
     */
    public static HttpWorker requestGetSharingUserListCount(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetSharingUserListCount.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetShareUserListCount>(GetShareUserListCount.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    public static HttpWorker requestGetSharingUserList(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetSharingUserList.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // GetShareUserList is also the model for requestGetSharedUserList, so one class parses the
        // replies of both endpoints.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetShareUserList>(GetShareUserList.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * This is the GetSharedUserList counterpart of the method above and reuses GetShareUserList,
     * so a change to that model affects both calls.
     */
    public static HttpWorker requestGetSharedUserList(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetSharedUserList.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetShareUserList>(GetShareUserList.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * Sends the caller's map to UpdateShareInvitation; the reply is only parsed into the generic
     * BaseNDriveResult, so no endpoint-specific fields are read from it.
     */
    public static HttpWorker requestUpdateShareInvitation(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/UpdateShareInvitation.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * Sends to ChangeUserOwnerShip.ndrive, spelled as written there, and parses the reply into its
     * own ChangeUserOwnership model rather than the generic result.
     */
    public static HttpWorker requestChangeUserOwnership(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/ChangeUserOwnerShip.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<ChangeUserOwnership>(ChangeUserOwnership.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * Sends to DeleteShareUser; which users are removed depends entirely on the caller's map, and
     * the reply is read as a BaseNDriveResult.
     */
    public static HttpWorker requestDeleteShareUser(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/DeleteShareUser.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * Targets RemoveSharingFolder, separate from RemoveSharedFolder below; the two differ only in
     * the path, with the same parameters handling and generic result.
     */
    public static HttpWorker requestRemoveSharingFolder(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/RemoveSharingFolder.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * Targets RemoveSharedFolder; callers pick this method or the one above by the endpoint they
     * need, since the code paths are otherwise identical.
     */
    public static HttpWorker requestRemoveSharedFolder(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/RemoveSharedFolder.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }


    /**
     * Takes no parameter map, so GetAlreadyShareUserList is called with the default parameters
     * only and parsed into GetAlreadyShareUserList.
     */
    public static HttpWorker requestAlreadyShareUserList(BaseActivity activity, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }
        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/GetAlreadyShareUserList.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<GetAlreadyShareUserList>(GetAlreadyShareUserList.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    public static HttpWorker requestCheckShareSubFolder(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/CheckShareSubFolder.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        // CheckFolderShare is shared with requestCheckShareUpperFolder, so both checks are parsed
        // into the same XML model.
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<CheckFolderShare>(CheckFolderShare.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * Unlike the sub-folder check, this method takes no parameter map, so CheckShareUpperFolder
     * receives only the default parameters.
     */
    public static HttpWorker requestCheckShareUpperFolder(BaseActivity activity, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/CheckShareUpperFolder.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<CheckFolderShare>(CheckFolderShare.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * Sends the caller's map to ShareFolder and reads the reply as a generic BaseNDriveResult with
     * no endpoint-specific fields.
     */
    public static HttpWorker requestShareFolder(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/ShareFolder.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * Sends to AddShareUser with the caller's map; the listener is handed a generic
     * BaseNDriveResult like the other changing calls.
     */
    public static HttpWorker requestAddShareUser(BaseActivity activity, HashMap<String, Object> params, HttpListener listener, boolean cancelable) {
        if(activity == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/AddShareUser.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(listener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * Uses the /Share prefix like the first five methods and parses the reply into
     * ShareGetProperty; the listener parameter is named httpListener here but is used the same
     * way.
     */
    public static HttpWorker requestShareGetProperty(BaseActivity activity, HashMap<String, Object> params, HttpListener httpListener, boolean cancelable) {
        if(activity == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/Share/GetProperty.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<ShareGetProperty>(ShareGetProperty.class));
        worker.addListener(httpListener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }

    /**
     * 폴더공유 읽기 쓰기 권한을 변경한다.
     *
     * @param activity
     * @param params
     * @param httpListener
     * @param cancelable
     * @return
     */
    public static HttpWorker requestSetReadSharingFolder(BaseActivity activity, HashMap<String, Object> params, HttpListener httpListener, boolean cancelable) {
        // Sends the caller's map to SetReadSharingFolder; the reply is read as a generic
        // BaseNDriveResult, so only its common fields are available.
        if(activity == null) {
            return null;
        }

        HttpWorker worker = HttpWorker.createWorker();
        worker.setUrl(UrlConstants.getUrl("/SetReadSharingFolder.ndrive"));
        worker.setParams(ApiHelper.getDefaultParams(activity));
        worker.addParams(params);
        worker.setResponseProcessor(new SimpleXmlResponseProcessor<BaseNDriveResult>(BaseNDriveResult.class));
        worker.addListener(httpListener);

        if(cancelable) {
            activity.executeWorker(worker);
        } else {
            WorkerManager.getInstance().executeWorker(worker);
        }
        return worker;
    }


}
