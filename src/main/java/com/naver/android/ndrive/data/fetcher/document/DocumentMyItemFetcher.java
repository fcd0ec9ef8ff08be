/*
 * Pages the user's own document list into the base fetcher. fetchCount first asks the server for
 * the total file count and stores it with setItemCount. It then calls fetch to continue with the
 * page at startnum, which fetchList serves by requesting up to 100 rows with the current sort and
 * order. Network errors and cancels clear the fetch history, and server-side failures are reported
 * through notifyFetchError. The per-position getters read fields from the fetched PropStat and
 * fall back to the base class when no item is loaded at that position.
 */
package com.naver.android.ndrive.data.fetcher.document;

import android.content.Context;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.bo.document.DocumentBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.document.DocumentMyCount;
import com.naver.android.ndrive.data.model.document.DocumentMyList;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.ndrive.utils.ThumbnailUtils;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DocumentMyItemFetcher extends BaseItemFetcher<PropStat> {
    private static final String TAG = DocumentMyItemFetcher.class.getSimpleName();

    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {
        // The start time is captured before the request, so the timing sent to AceHelper covers
        // the full server round trip.
        final long startTime = System.currentTimeMillis();
        DocumentBO.requestDocumentTotalListCount(activity, new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/GetDocListAllCount.ndrive", "fetch", System.currentTimeMillis() - startTime);
                // isSuccess validates both the result type and its result code before the cast on
                // the next line is attempted.
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, DocumentMyCount.class)) {
                    final DocumentMyCount count = (DocumentMyCount) result;
                    final int fileCount = count.getFileCount();
                    // A count of zero is accepted and leads to an empty list fetch; only a
                    // negative count is reported as an error.
                    if (fileCount >= 0) {
                        setItemCount(fileCount);
                        // The count must be set before fetch runs, so the base fetcher knows the
                        // total when pages arrive.
                        fetch(activity, startnum);
                    } else {
                        notifyFetchError(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result));
                    }
                } else {
                    notifyFetchError(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result));
                }
            }

            @Override
            public void onError(int statusCode, InputStream errorBody) {
                // On a transport failure the history is cleared so the same range can be requested
                // again, and only the HTTP status is reported, with no message.
                clearFetchHistory();
                notifyFetchError(statusCode, null);
            }

            @Override
            public void onCancel() {
                // A cancel is not an error: the history is cleared but no listener is notified.
                clearFetchHistory();
            }
        });
    }

    @Override
    protected void fetchList(final BaseActivity activity, final int startnum) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("startnum", startnum);
        // With a page size of 100, a startnum of 200 asks the server for up to 100 rows beginning
        // at 200.
        params.put("pagingrow", 100);
        params.put("sort", getSort());
        params.put("order", getOrder());

        final long startTime = System.currentTimeMillis();
        DocumentBO.requestDocumentTotalList(activity, params, new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/GetDocListAll.ndrive", "fetch", System.currentTimeMillis() - startTime);
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, DocumentMyList.class)) {
                    DocumentMyList list = (DocumentMyList) result;

                    final ArrayList<PropStat> propstatList = list.getPropStatList();
                    // A missing list adds nothing, but completion is still signalled, so the UI
                    // stops waiting.
                    if (propstatList != null) {
                        // startnum is passed along so the rows are stored from that offset,
                        // matching the page that was requested.
                        addFetchedItems(startnum, propstatList);
                    }

                    notifyFetchComplete(activity);
                } else {
                    notifyFetchError(ApiHelper.getResultCode(result), ApiHelper.getResultMessage(result));
                }
            }

            @Override
            public void onError(int statusCode, InputStream errorBody) {
                clearFetchHistory();
                notifyFetchError(statusCode, null);
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        });
    }

    @Override
    public String getHref(int position) {
        final PropStat item = getItem(position);
        return item == null ? null : item.getHref();
    }

    @Override
    public long getResourceNo(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getResourceNo(position) : item.getResourceNo();
    }

    @Override
    public long getFileSize(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getFileSize(position) : item.getContentLength();
    }

    @Override
    public String getThumbnailUrl(Context context, int position) {
        final PropStat item = getItem(position);
        // The URL is built from the resource number and size, re-read through the getters above
        // for the same position.
        return item == null ? null : ThumbnailUtils.getNdriveThumbnailUriForDoc(context, getResourceNo(position), getFileSize(position));
    }

    @Override
    public String getThumbnail(int position) {
        final PropStat item = getItem(position);
        return item == null ? null : item.getThumbnail();
    }

    @Override
    public String getProtect(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getProtect(position) : item.getProtect();
    }

    @Override
    public String getCreationDate(int position) {
        final PropStat item = getItem(position);
        // Server date strings are converted to the app's default date-time display format.
        return item == null ? super.getCreationDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getCreationDate());
    }

    @Override
    public String getLastModifiedDate(int position) {
        final PropStat item = getItem(position);
        return item == null ? super.getLastModifiedDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getLastModifiedDate());
    }

}
