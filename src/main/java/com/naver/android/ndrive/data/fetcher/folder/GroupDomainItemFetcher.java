/*
 * Loads the list of group domains with a single request and exposes the fields of each fetched
 * PropStat by list position. fetchCount sends no count request of its own: it records the start
 * number in fetchHistory and goes straight to fetchList. On success an empty list sets the item
 * count to 0, otherwise the items are added at startnum, and then the fetch-complete notice goes
 * out. Most getters return the item's value when an item is loaded at the position and the base
 * class's value when it is not.
 */
package com.naver.android.ndrive.data.fetcher.folder;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.bo.folder.GroupFolderBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.GetWorksList;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

public class GroupDomainItemFetcher extends BaseItemFetcher<PropStat> {

    private static final String TAG = GroupDomainItemFetcher.class.getSimpleName();

    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {
        // Negative start numbers are clamped before being recorded, so Integer.MIN_VALUE is stored
        // as 0 while fetchList still receives Integer.MIN_VALUE and can tell it apart.
        this.fetchHistory.add(Math.max(startnum, 0));
        this.fetchList(activity, startnum);
    }

    @Override
    protected void fetchList(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "fetchList(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);

        final long startTime = System.currentTimeMillis();
        // The request carries no paging parameters. startnum is used only to place the returned
        // items and to decide whether fetchAll follows.
        GroupFolderBO.requestWorksList(activity, new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/Works/GetWorksList.ndrive", "fetch", System.currentTimeMillis() - startTime);
                // A failed result reports the server's code and message and returns before any
                // items are added or the complete notice is sent. Unlike onError, it leaves
                // fetchHistory as it is.
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, GetWorksList.class) == false) {
                    notifyFetchError(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                    return;
                }

                ArrayList<PropStat> items = ((GetWorksList) response).getWorksList();
                if (CollectionUtils.isEmpty(items)) {
                    setItemCount(0);
                }
                else {
                    addFetchedItems(startnum, items);
                }

                notifyFetchComplete(activity);
                // Integer.MIN_VALUE as the start number asks for everything, so fetchAll runs only
                // after this page has been stored and announced.
                if (startnum == Integer.MIN_VALUE) {
                    fetchAll(activity);
                }
            }

            @Override
            public void onError(int httpStatus, InputStream is) {
                // An HTTP error has no server result message, so only the status is reported, and
                // the recorded history is dropped.
                notifyFetchError(httpStatus, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                // Cancelling sends no error notice. It only drops the recorded history.
                clearFetchHistory();
            }
        }, cancelable);
    }

    @Override
    public String getHref(int position) {
        PropStat item = getItem(position);
        return item == null ? null : item.getHref();
    }

    @Override
    public String getResourceType(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getResourceType(position) : item.getResourceType();
    }

    @Override
    public long getResourceNo(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getResourceNo(position) : item.getResourceNo();
    }

    /**
     * Only a positive share number from the item counts. For example, an item holding 0 falls
     * through to the base class's value.
     */
    @Override
    public long getShareNo(int position) {
        PropStat item = getItem(position);
        if (item != null) {
            long shareNo = item.getShareNo();
            if (shareNo > 0) {
                return shareNo;
            }
        }
        return super.getShareNo(position);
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
    public String getCreationDate(int position) {
        PropStat item = getItem(position);
        // The raw NDrive creation date is reformatted through DateConverter. The base value is
        // used only when no item is loaded.
        return item == null ? super.getCreationDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getCreationDate());
    }

    @Override
    public int getIconType(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getIconType(position) : item.getIconType();
    }

    @Override
    public String getDomainId(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getDomainId(position) : item.getDomainId();
    }

    @Override
    public String getDomainStatus(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getDomainStatus(position) : item.getDomainStatus();
    }

    @Override
    public String getDomainType(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getDomainType(position) : item.getDomainType();
    }

    @Override
    public String getMemberType(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getMemberType(position) : item.getMemberType();
    }
}
