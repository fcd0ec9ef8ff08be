/*
 * Loads the entries of one folder, named by the inherited path, into BaseItemFetcher's paging
 * store and exposes each position's PropStat fields to callers. Loading takes two steps:
 * fetchCount asks the server for the total and stores it with setItemCount, and only then calls
 * the inherited fetch, while fetchList requests pages of 100 entries starting at startnum. Both
 * requests read the same path, folderOnly and cancelable state from the base class. Every outcome
 * ends in notifyFetchComplete, notifyFetchError or, on transport failure or cancellation,
 * clearFetchHistory. The accessors read the cached item at a position and mostly fall back to the
 * base class when no item is loaded there.
 */
package com.naver.android.ndrive.data.fetcher.folder;

import android.content.Context;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.data.bo.folder.MyFolderBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.GetList;
import com.naver.android.ndrive.data.model.folder.GetListCount;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.ndrive.utils.NFileUtils;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;

public class MyFolderItemFetcher extends BaseItemFetcher<PropStat> {
    private static final String TAG = MyFolderItemFetcher.class.getSimpleName();

    /**
     * Counts the folder's entries before any list page is requested; startnum is only passed on to
     * fetch, so the first list request starts at the same offset.
     */
    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "fetchCount(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);
        HashMap<String, Object> map = new HashMap<>();
        // orgresource names the folder by the fetcher's current path, and fetchList sends the same
        // key, so the count and the pages describe the same folder.
        map.put("orgresource", path);

        // fetchList adds the same type 1 entry when folderOnly is set, so the count and list
        // requests are always filtered the same way.
        if (folderOnly) {
            map.put("type", 1);
        }

        // The start time is taken before the request, so the timing reported to AceHelper covers
        // the whole round trip up to the success callback.
        final long startTime = System.currentTimeMillis();
        MyFolderBO.requestGetListCount(activity, map, new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/GetListCount.ndrive", "fetch", System.currentTimeMillis() - startTime);

                // The success check is made against GetListCount before the cast below; any other
                // result is reported with the server's code and message, and the stored count is
                // left unchanged.
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, GetListCount.class)) {
                    // 음수 개수는 0으로 처리
                    int count = ((GetListCount) response).getFileCount();
                    if (count < 0) {
                        count = 0;
                    }
                    // The clamped total is stored before fetch runs, so it is already set when the
                    // first page arrives.
                    setItemCount(count);

                    // The list is fetched only when there is something to show; on a zero count no
                    // list request is made and fetch completion is signalled from here.
                    if (count > 0) {
                        fetch(activity, startnum);
                    } else {
                        notifyFetchComplete(activity);
                    }
                } else {
                    notifyFetchError(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                }
            }

            // A transport failure reports the HTTP status with no message and then clears the
            // fetch history; a cancelled request only clears the history and notifies nothing.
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
     * Requests one page of entries, sorted by the fetcher's current sort key and order; for
     * example, startnum 200 with pagingrow 100 asks for the 100 entries beginning at offset 200.
     */
    @Override
    protected void fetchList(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "fetchList(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgresource", path);

        if (folderOnly) {
            map.put("type", 1);
        }

        // Sort and order are read when each page is requested, so every page follows the setting
        // current at that moment.
        map.put("sort", getSort());
        map.put("order", getOrder());
        map.put("startnum", startnum);
        map.put("pagingrow", 100);

        final long startTime = System.currentTimeMillis();
        MyFolderBO.requestGetList(activity, map, new HttpListener() {
            @Override
            public void onSuccess(Object data) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/GetList.ndrive", "fetch", System.currentTimeMillis() - startTime);

                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, data, GetList.class)) {
                    ArrayList<PropStat> items = ((GetList) data).getPropStatList();
                    // CollectionUtils.isEmpty treats a null list as empty, and either case resets
                    // the item count to 0 instead of keeping the total set by fetchCount.
                    if (CollectionUtils.isEmpty(items)) {
                        setItemCount(0);
                    } else {
                        // Items are stored from startnum, the same offset the request used, so
                        // their positions line up with the count.
                        addFetchedItems(startnum, items);
                    }
                    // Completion is notified on both branches, after the items or the zeroed count
                    // have been stored.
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
     * Records files in photoItems under their position, skipping null items and folders; the type
     * is worked out from the text after the last dot of the href, and only entries whose extension
     * maps to file type 1 are added, after removePhotoItem is called on them.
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
     * Unlike most accessors, a missing item yields null here, and 0 in getFileSize and
     * getShareUserCount, instead of the base-class value.
     */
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

    @Override
    public long getFileSize(int position) {
        PropStat item = getItem(position);
        return item == null ? 0 : item.getContentLength();
    }

    @Override
    protected String getThumbnail(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getThumbnail(position) : item.getThumbnail();
    }

    /**
     * Returns null unless the position holds a file that reports a thumbnail; image files use the
     * NPhoto URL with the "f400_400" spec when NDriveConfig.isNaver() is true, and every other
     * case uses the NDrive URL at size 400.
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
    protected String getUploadStatus(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getUploadStatus(position) : item.getFileUploadStatus();
    }

    @Override
    protected String getVirusStatus(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getVirusStatus(position) : item.getVirusStatus();
    }

    @Override
    protected String getProtect(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getProtect(position) : item.getProtect();
    }

    @Override
    public String getCopyright(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getCopyright(position) : item.getCopyright();
    }

    @Override
    protected String getFileLink(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getFileLink(position) : item.getFileLink();
    }

    /**
     * Only a positive current share number from the item is used; 0, a negative value or a missing
     * item falls through to the base class.
     */
    @Override
    public long getCurrentShareNo(int position) {
        PropStat item = getItem(position);
        if (item != null) {
            long shareNo = item.getCurrentShareNo();
            if (shareNo > 0) {
                return shareNo;
            }
        }
        return super.getCurrentShareNo(position);
    }

    @Override
    public long getShareNo(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getShareNo(position) : item.getShareNo();
    }

    @Override
    public String getShareInfo(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getShareInfo(position) : item.getSharedInfo();
    }

    @Override
    public int getShareUserCount(int position) {
        PropStat item = getItem(position);
        return item == null ? 0 : item.getShareUserCount();
    }

    /**
     * The three date accessors pass the server's date strings through
     * DateConverter.getDefaultDateTimeFromNDrive and defer to the base class when no item is
     * loaded.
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
