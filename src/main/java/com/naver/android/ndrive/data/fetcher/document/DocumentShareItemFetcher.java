/*
 * Pages shared office documents into the base fetcher using the server's search API. fetchCount
 * sends a count search with the inherited path and fixed filter values, stores a non-negative
 * total with setItemCount, then calls fetch to continue at startnum. fetchList sends the same
 * filters plus sort, order and a 100-row page, and adds the returned PropStat rows at startnum.
 * Both requests pass the inherited cancelable to SearchBO, and errors and cancels clear the fetch
 * history. The getters expose per-item share, owner, status and date fields, falling back to
 * base-class values, or 0 for size and user count, when no item is at the position.
 */
package com.naver.android.ndrive.data.fetcher.document;

import android.content.Context;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.bo.search.SearchBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.DoSearch;
import com.naver.android.ndrive.data.model.folder.DoSearchCount;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.ndrive.utils.ThumbnailUtils;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.math.NumberUtils;

public class DocumentShareItemFetcher extends BaseItemFetcher<PropStat> {
    private static final String TAG = DocumentShareItemFetcher.class.getSimpleName();

    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "fetchCount(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);

        final HashMap<String, Object> params = new HashMap<>();
        // The count and list requests carry identical filter entries; if either set changes on its
        // own, the stored count would no longer match the rows returned.
        params.put("dstresource", path);
        params.put("sharedowner", "s");
        params.put("filetype", 1);
        params.put("viewtype", "property");
        params.put("searchextension", "office");

        final long startTime = System.currentTimeMillis();
        SearchBO.requestDoSearchCount(activity, params, new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                // The elapsed time from just before the request is recorded under the count
                // endpoint's label.
                AceHelper.timing(activity.getClass().getSimpleName(), "/DoSearchCount.ndrive", "fetch", System.currentTimeMillis() - startTime);
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, DoSearchCount.class)) {
                    DoSearchCount response = (DoSearchCount)result;
                    int count = response.getCount();
                    // Only a non-negative count moves on to setItemCount and fetch; zero leads to
                    // an empty list fetch.
                    if (count >= 0) {
                        setItemCount(count);
                        fetch(activity, startnum);
                    }
                } else {
                    notifyFetchError(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result));
                }
            }

            @Override
            public void onError(int statusCode, InputStream errorBody) {
                // A transport failure reports the HTTP status with no message, then clears the
                // history so the range can be fetched again.
                notifyFetchError(statusCode, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                // A cancel only clears the history, with no error reported.
                clearFetchHistory();
            }
        }, cancelable);
    }

    @Override
    protected void fetchList(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "fetchList(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);

        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("dstresource", path);
        params.put("sharedowner", "s");
        params.put("filetype", 1);
        params.put("viewtype", "property");
        params.put("searchextension", "office");
        // Sort, order and paging are added on top of the shared filters; for example, startnum 100
        // requests up to 100 rows starting at 100.
        params.put("sort", getSort());
        params.put("order", getOrder());
        params.put("startnum", startnum);
        params.put("pagingrow", 100);

        final long startTime = System.currentTimeMillis();
        SearchBO.requestDoSearch(activity, params, new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                // The "(Document)" suffix keeps this timing separate from other uses of the same
                // search endpoint.
                AceHelper.timing(activity.getClass().getSimpleName(), "/DoSearch.ndrive(Document)", "fetch", System.currentTimeMillis() - startTime);
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, DoSearch.class)) {
                    DoSearch resultData = (DoSearch) result;

                    final ArrayList<PropStat> propStatList = resultData.getPropStatList();
                    // A null row list is skipped, but completion is still notified so the caller
                    // stops waiting.
                    if (propStatList != null) {
                        addFetchedItems(startnum, propStatList);
                    }
                    notifyFetchComplete(activity);
                } else {
                    notifyFetchError(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result));
                }
            }

            @Override
            public void onError(int statusCode, InputStream errorBody) {
                notifyFetchError(statusCode, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        }, cancelable);
    }

    @Override
    public String getHref(int position) {
        final PropStat item = getItem(position);
        return item == null ? null : item.getHref();
    }

    @Override
    public String getResourceType(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getResourceType(position) : item.getResourceType();
    }

    @Override
    public long getResourceNo(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getResourceNo(position) : item.getResourceNo();
    }

    @Override
    public long getFileSize(int position) {
        final PropStat item = getItem(position);
        // With no item, the size is 0 rather than the base-class value.
        return item == null ? 0 : item.getContentLength();
    }

    @Override
    public String getThumbnail(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getThumbnail(position) : item.getThumbnail();
    }

    @Override
    public String getThumbnailUrl(Context context, int position) {
        final PropStat item = getItem(position);
        // Shared thumbnails need the owner id, index and idc along with the share and resource
        // numbers; NumberUtils.toLong turns a null or non-numeric owner index or idc into 0
        // instead of throwing.
        return item == null ? null : ThumbnailUtils.getNdriveThumbnailUriForDoc(context, item.getOwnerId(),
                NumberUtils.toLong(item.getOwnerIdx()), NumberUtils.toLong(item.getOwnerIdc()), item.getShareNo(), item.getResourceNo(),
                item.getContentLength()
        );
    }

    @Override
    protected String getUploadStatus(int position) {
        final PropStat item = getItem(position);
        // The upload status, virus status, protect flag and file link below are protected, so they
        // serve the base fetcher and subclasses rather than outside callers.
        return item == null ? super.getUploadStatus(position) : item.getFileUploadStatus();
    }

    @Override
    protected String getVirusStatus(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getVirusStatus(position) : item.getVirusStatus();
    }

    @Override
    protected String getProtect(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getProtect(position) : item.getProtect();
    }

    @Override
    public String getCopyright(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getCopyright(position) : item.getCopyright();
    }

    @Override
    protected String getFileLink(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getFileLink(position) : item.getFileLink();
    }

    @Override
    public long getShareNo(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getShareNo(position) : item.getShareNo();
    }

    @Override
    public String getShareInfo(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getShareInfo(position) : item.getSharedInfo();
    }

    @Override
    public int getShareUserCount(int position) {
        final PropStat item = getItem(position);
        // With no item, the share user count is 0.
        return item == null ? 0 : item.getShareUserCount();
    }

    @Override
    public String getCreationDate(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getCreationDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getCreationDate());
    }

    @Override
    public String getLastModifiedDate(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getLastModifiedDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getLastModifiedDate());
    }

    @Override
    public String getLastAccessedDate(int position) {
        final PropStat item = getItem(position);
        // Like the creation and modification dates, the last-accessed date goes through the same
        // NDrive date conversion.
        return item == null ? super.getLastAccessedDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getLastAccessedDate());
    }

    @Override
    public String getOwnerIdx(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getOwnerIdx(position) : item.getOwnerIdx();
    }
}
