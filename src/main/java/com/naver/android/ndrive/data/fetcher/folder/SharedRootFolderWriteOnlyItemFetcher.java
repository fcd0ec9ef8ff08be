/*
 * Lists folders shared with the user with ownership "W", sorted by date with the newest first, and
 * exposes per-position fields of the loaded PropStat items. fetchCount asks for the total without
 * any parameters and stores it via setItemCount. When the total is positive it passes back to the
 * inherited fetch; otherwise it reports completion. fetchList requests 100 items from startnum
 * with the ownership, sort and paging parameters and adds them with addFetchedItems. Getters fall
 * back to the base class or to fixed defaults when no item is loaded at a position.
 */
package com.naver.android.ndrive.data.fetcher.folder;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.bo.folder.ShareFolderBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.GetSharedFolderList;
import com.naver.android.ndrive.data.model.folder.GetSharedFolderListCount;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 쓰기 권한(ownership "W")으로 공유된 폴더 목록.
 */
public class SharedRootFolderWriteOnlyItemFetcher extends BaseItemFetcher<PropStat> {

    private static final String TAG = SharedRootFolderWriteOnlyItemFetcher.class.getSimpleName();

    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "fetchCount(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);

        // Only the count request is timed; fetchList records no latency.
        final long startTime = System.currentTimeMillis();
        HttpListener httpListener = new HttpListener() {

            @Override
            public void onSuccess(Object result) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/Share/GetSharedFolderListCount.ndrive", "fetch", System.currentTimeMillis() - startTime);
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, GetSharedFolderListCount.class)) {
                    GetSharedFolderListCount listCount = (GetSharedFolderListCount) result;
                    int count = listCount.getCount();
                    // A negative count is clamped to 0, and a count of 0 completes without any
                    // list request.
                    if (count < 0) {
                        count = 0;
                    }
                    setItemCount(count);
                    if (count > 0) {
                        fetch(activity, startnum);
                    } else {
                        notifyFetchComplete(activity);
                    }
                } else {
                    // A server-side failure is reported with the code and message from the result,
                    // read without a server type argument.
                    notifyFetchError(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result));
                }
            }

            @Override
            public void onError(int statusCode, InputStream response) {
                // A transport failure reports the HTTP status with no message and then clears the
                // fetch history, which is all a cancel does.
                notifyFetchError(statusCode, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        };

        ShareFolderBO.requestGetSharedFolderListCount(activity, httpListener, cancelable);
    }

    @Override
    protected void fetchList(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "requestSharedFolderList(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);

        HashMap<String, Object> params = new HashMap<>();
        // The ownership, sort and order values are fixed, so the caller's sort settings are not
        // used here. Each page holds 100 items; for example, startnum 100 asks for the second
        // page.
        params.put("ownership", "W");
        params.put("sort", "date");
        params.put("order", "desc");
        params.put("startnum", startnum);
        params.put("pagingrow", 100);

        HttpListener httpListener = new HttpListener() {

            @Override
            public void onSuccess(Object result) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, GetSharedFolderList.class)) {
                    ArrayList<PropStat> propStatList = ((GetSharedFolderList) result).getPropStatList();
                    // An empty page caps the item count at startnum, and completion is still notified.
                    if (CollectionUtils.isEmpty(propStatList)) {
                        setItemCount(startnum);
                    } else {
                        addFetchedItems(startnum, propStatList);
                    }

                    notifyFetchComplete(activity);
                } else {
                    notifyFetchError(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result));
                }
            }

            @Override
            public void onError(int statusCode, InputStream response) {
                notifyFetchError(statusCode, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        };

        ShareFolderBO.requestGetSharedFolderList(activity, params, httpListener, cancelable);
    }

    @Override
    public String getHref(int position) {
        PropStat item = getItem(position);
        return item == null ? null : item.getHref();
    }

    @Override
    public String getResourceType(int position) {
        // Every position reports "collection", whether an item is loaded there or not.
        return "collection";
    }

    @Override
    public long getResourceNo(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getResourceNo(position) : item.getResourceNo();
    }

    @Override
    public String getProtect(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getProtect(position) : item.getProtect();
    }

    @Override
    public String getSubPath(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getSubPath(position) : item.getSubPath();
    }

    @Override
    public long getShareNo(int position) {
        PropStat item = getItem(position);
        // A missing item gives share number 0 rather than the base class value.
        return item == null ? 0 : item.getShareNo();
    }

    public String getShareStatus(int position) {
        PropStat item = getItem(position);
        // A missing item gives the fixed status "1"; otherwise the item's own share status is
        // returned.
        return item == null ? "1" : item.getShareStatus();
    }

    @Override
    public String getOwner(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getOwner(position) : item.getOwner();
    }

    @Override
    public String getOwnerId(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getOwnerId(position) : item.getOwnerId();
    }

    @Override
    public String getOwnerIdx(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getOwnerIdx(position) : item.getOwnerIdx();
    }

    @Override
    public String getOwnerIdc(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getOwnerIdc(position) : item.getOwnerIdc();
    }

    @Override
    public String getOwnership(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getOwnership(position) : item.getOwnership();
    }

    @Override
    public String getLastModifiedDate(final int position) {
        PropStat item = getItem(position);
        return item == null ? super.getLastModifiedDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getLastModifiedDate());
    }

    public String getInviteDate(final int position) {
        PropStat item = getItem(position);
        // A missing item gives null here and 0 from getInviteNo. A present item has its invite
        // date passed through the same DateConverter conversion as the modified date.
        return item == null ? null : DateConverter.getDefaultDateTimeFromNDrive(item.getInviteDate());
    }

    public long getInviteNo(final int position) {
        PropStat item = getItem(position);
        return item == null ? 0 : item.getInviteNo();
    }
}
