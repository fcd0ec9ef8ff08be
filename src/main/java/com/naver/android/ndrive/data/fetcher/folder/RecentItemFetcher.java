/*
 * Lists search results under the inherited path, limited to a two-week window that ends at the
 * next day boundary, and exposes each position's PropStat fields, including owner and share data,
 * to callers. fetchCount calls DoSearchCount and stores the clamped total with setItemCount, then
 * calls the inherited fetch only when the total is positive; fetchList asks DoSearch for pages of
 * 100 entries from startnum. Both requests build the same filter and date window from scratch.
 * Each outcome ends in notifyFetchComplete, notifyFetchError or clearFetchHistory. The accessors
 * read the cached item at a position and mostly defer to the base class when none is loaded.
 */
package com.naver.android.ndrive.data.fetcher.folder;

import android.content.Context;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.data.bo.search.SearchBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.DoSearch;
import com.naver.android.ndrive.data.model.folder.DoSearchCount;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.ndrive.utils.NFileUtils;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.time.DateUtils;

public class RecentItemFetcher extends BaseItemFetcher<PropStat> {
    private static final String TAG = RecentItemFetcher.class.getSimpleName();

    /**
     * Counts the matches for the same filter and window that fetchList sends, and requests the
     * first page at startnum only when that count is positive.
     */
    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "fetchCount(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);
        HashMap<String, Object> map = new HashMap<>();
        // dstresource limits the search to the current path; sharedowner, includeworks and
        // filetype are fixed values repeated exactly in fetchList, so the count and the list use
        // the same filter.
        map.put("dstresource", path);
        map.put("sharedowner", "A");
        map.put("includeworks", "Y");
        map.put("filetype", 10);
        // DateUtils.ceiling rounds the current time up to the next day boundary, and startdate
        // lies two weeks before it; called at 14:30, enddate is 00:00 of the next day and
        // startdate is 00:00 thirteen days before today, so the window covers today and the 13
        // days before it.
        Date now = DateUtils.ceiling(new Date(System.currentTimeMillis()), Calendar.DATE);
        map.put("startdate", DateConverter.getNDriveDateTime(DateUtils.addWeeks(now, -2)));
        map.put("enddate", DateConverter.getNDriveDateTime(now));

        // Timing runs from just before the request to the success callback and is reported under
        // the Recent-tagged endpoint name.
        final long startTime = System.currentTimeMillis();
        SearchBO.requestDoSearchCount(activity, map, new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/DoSearchCount.ndrive(Recent)", "fetch", System.currentTimeMillis() - startTime);

                // A non-success result reports the server's code and message and leaves the stored
                // count unchanged.
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, DoSearchCount.class)) {
                    // 음수 개수는 0으로 처리
                    int count = ((DoSearchCount) response).getCount();
                    if (count < 0) {
                        count = 0;
                    }
                    setItemCount(count);
                    // The first page is requested only when the count is positive; a zero count
                    // leaves the list empty and notifies fetch completion directly.
                    if (count > 0) {
                        fetch(activity, startnum);
                    } else {
                        notifyFetchComplete(activity);
                    }
                } else {
                    notifyFetchError(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                }
            }

            // onError reports the status with no message and clears the fetch history; onCancel
            // only clears it.
            @Override
            public void onError(int statusCode, InputStream inputStream) {
                notifyFetchError(statusCode, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        }, cancelable);
    }

    /**
     * Requests a page of 100 search results beginning at startnum, using the same filter keys as
     * fetchCount plus sort, order and paging.
     */
    @Override
    protected void fetchList(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "fetchList(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);
        HashMap<String, Object> map = new HashMap<>();
        map.put("dstresource", path);
        map.put("sharedowner", "A");
        map.put("includeworks", "Y");
        map.put("filetype", 10);
        // The window is worked out again from the clock rather than taken from fetchCount, so a
        // count made just before a day boundary and a page fetched after it cover windows shifted
        // by one day.
        Date now = DateUtils.ceiling(new Date(System.currentTimeMillis()), Calendar.DATE);
        map.put("startdate", DateConverter.getNDriveDateTime(DateUtils.addWeeks(now, -2)));
        map.put("enddate", DateConverter.getNDriveDateTime(now));

        // Sort and order are read from the base class on each call, so every page follows the
        // current setting.
        map.put("sort", getSort());
        map.put("order", getOrder());
        map.put("startnum", startnum);
        map.put("pagingrow", 100);

        final long startTime = System.currentTimeMillis();
        SearchBO.requestDoSearch(activity, map, new HttpListener() {
            @Override
            public void onSuccess(Object data) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/DoSearch.ndrive(Recent)", "fetch", System.currentTimeMillis() - startTime);

                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, data, DoSearch.class)) {
                    ArrayList<PropStat> items = ((DoSearch) data).getPropStatList();
                    // A null or empty page sets the count to 0, dropping the total from
                    // fetchCount; otherwise the items are stored from startnum, and completion is
                    // notified in both cases.
                    if (CollectionUtils.isEmpty(items)) {
                        setItemCount(0);
                    } else {
                        addFetchedItems(startnum, items);
                    }
                    notifyFetchComplete(activity);
                } else {
                    notifyFetchError(ApiHelper.getResultCode(data), ApiHelper.getResultMessage(data));
                }
            }

            @Override
            public void onError(int statusCode, InputStream inputStream) {
                notifyFetchError(statusCode, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        }, cancelable);
    }

    /**
     * Only non-folder entries whose href extension maps to file type 1 are recorded in photoItems
     * under their position, and removePhotoItem is called on the item first.
     */
    @Override
    protected void addPhotoItem(int position, PropStat item) {
        if (item == null) {
            return;
        }

        if (item.isFolder()) {
            return;
        }

        String extension = FilenameUtils.getExtension(item.getHref());

        if (NFileUtils.getFileType(extension) == 1) {
            removePhotoItem(item);
            photoItems.put(position, item);
        }
    }

    /**
     * A missing item gives null here, and 0 from getFileSize, instead of the base-class value.
     */
    @Override
    public String getHref(int position) {
        PropStat item = getItem(position);
        return item == null ? null : item.getHref();
    }

    @Override
    public long getResourceNo(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getResourceNo(position) : item.getResourceNo();
    }

    @Override
    public String getResourceType(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getResourceType(position) : item.getResourceType();
    }

    @Override
    public long getFileSize(int position) {
        PropStat item = getItem(position);
        return item == null ? 0 : item.getContentLength();
    }

    /**
     * getThumbnail, getUploadStatus, getVirusStatus, getProtect and getFileLink are public here,
     * while MyFolderItemFetcher keeps them protected.
     */
    @Override
    public String getThumbnail(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getThumbnail(position) : item.getThumbnail();
    }

    /**
     * Returns null for a missing item, a non-file or an item without a thumbnail; image files get
     * the NPhoto URL with "f400_400" when NDriveConfig.isNaver() holds, and everything else gets
     * the NDrive URL sized 400.
     */
    @Override
    public String getThumbnailUrl(Context context, int position) {
        PropStat item = getItem(position);
        if (item == null || !isFile(position) || !item.hasThumbnail()) {
            return null;
        }

        String thumbnailUrl = isImageFile(position) && NDriveConfig.isNaver() ?
                Thumbnail.getNPhotoThumbnailUrl(context, item, "f400_400").toString() :
                Thumbnail.getNDriveThumbnailUrl(context, item, 400).toString();
        return thumbnailUrl;
    }

    @Override
    public String getUploadStatus(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getUploadStatus(position) : item.getFileUploadStatus();
    }

    @Override
    public String getVirusStatus(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getVirusStatus(position) : item.getVirusStatus();
    }

    @Override
    public String getProtect(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getProtect(position) : item.getProtect();
    }

    @Override
    public String getCopyright(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getCopyright(position) : item.getCopyright();
    }

    @Override
    public String getFileLink(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getFileLink(position) : item.getFileLink();
    }

    @Override
    public String getShareInfo(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getShareInfo(position) : item.getSharedInfo();
    }

    /**
     * This fetcher adds accessors for the sub-path, owner id fields, ownership and auth token that
     * the folder fetcher does not override, while getCurrentShareNo and getShareUserCount are left
     * to the base class; each accessor defers to the base class when no item is loaded.
     */
    @Override
    public String getSubPath(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getSubPath(position) : item.getSubPath();
    }

    @Override
    public long getShareNo(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getShareNo(position) : item.getShareNo();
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
    public String getAuthToken(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getAuthToken(position) : item.getAuthToken();
    }

    /**
     * Creation, modification and access dates are converted by
     * DateConverter.getDefaultDateTimeFromNDrive, and a missing item defers to the base class.
     */
    @Override
    public String getCreationDate(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getCreationDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getCreationDate());
    }

    @Override
    public String getLastModifiedDate(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getLastModifiedDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getLastModifiedDate());
    }

    @Override
    public String getLastAccessedDate(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getLastAccessedDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getLastAccessedDate());
    }
}
