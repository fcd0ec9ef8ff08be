/*
 * Loads the contents of a folder shared with the user, page by page, and exposes per-position
 * fields of the loaded PropStat items. fetchCount asks the share server for the item count and
 * stores it with setItemCount. When the count is positive it hands back to the inherited fetch;
 * otherwise it reports completion at once. fetchList then requests pages of 100 items from
 * startnum and adds them with addFetchedItems. At the share root (empty path or "/"),
 * fetchProperty is also sent to fill in share name, owner and ownership that are still unset.
 * addShareInfo copies the fetcher's share and owner values onto items that lack them, and the
 * getters fall back to the base class when no item is loaded at a position.
 */
package com.naver.android.ndrive.data.fetcher.folder;

import android.content.Context;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.data.bo.folder.ShareFolderBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.ShareGetList;
import com.naver.android.ndrive.data.model.folder.ShareGetListCount;
import com.naver.android.ndrive.data.model.folder.ShareGetProperty;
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
import org.apache.commons.lang3.StringUtils;

/**
 * 공유받은 폴더.
 */
public class SharedFolderItemFetcher extends BaseItemFetcher<PropStat> {

    private static final String TAG = SharedFolderItemFetcher.class.getSimpleName();

    /**
     * Requests the share's properties with the same share number, sub-path and owner parameters as
     * the list calls. Its onError and onCancel do nothing, so a failed or cancelled request leaves
     * shareName, ownerIdc, ownership and owner as they were and reports no error.
     */
    protected void fetchProperty(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "fetchProperty(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);

        HashMap<String, Object> params = new HashMap<>();
        params.put("shareno", shareNo);
        params.put("subpath", path);
        params.put("ownerid", ownerId);
        params.put("owneridx", ownerIdx);

        final long startTime = System.currentTimeMillis();
        HttpListener httpListener = new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                // Latency is recorded for the calling screen before the result is checked, so
                // failed responses are timed too.
                AceHelper.timing(activity.getClass().getSimpleName(), "/Share/GetProperty.ndrive", "fetch", System.currentTimeMillis() - startTime);
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, ShareGetProperty.class)) {

                    ShareGetProperty share = (ShareGetProperty) result;

                    // Each field is overwritten only while it is empty, so a value already set on
                    // the fetcher is kept over the server's value.
                    if (StringUtils.isEmpty(shareName)) {
                        shareName = share.getShareFolderName();
                    }

                    if (StringUtils.isEmpty(ownerIdc)) {
                        ownerIdc = share.getOwnerIdc();
                    }

                    if (StringUtils.isEmpty(ownership)) {
                        ownership = share.getOwnership();
                    }

                    if (StringUtils.isEmpty(owner)) {
                        owner = share.getMasterNickname();
                    }
                }
            }

            @Override
            public void onError(int statusCode, InputStream response) {
            }

            @Override
            public void onCancel() {
            }
        };

        ShareFolderBO.requestShareGetProperty(activity, params, httpListener, cancelable);
    }

    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {

        // At the share root the property request is sent but not awaited, and the count request
        // below goes out right after it. The property fields may therefore be filled before or
        // after the count and list results arrive.
        if (StringUtils.isEmpty(path) || StringUtils.equals(path, "/")) {
            fetchProperty(activity, startnum);
        }
        NLog.d(TAG, "fetchCount(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);

        HashMap<String, Object> params = new HashMap<>();
        params.put("shareno", shareNo);
        params.put("subpath", path);
        params.put("ownerid", ownerId);
        params.put("owneridx", ownerIdx);

        // This is the same filter that fetchList adds, so the count and the pages cover the same
        // set of items.
        if (folderOnly) {
            params.put("type", 1); // 폴더만 요청
        }

        final long startTime = System.currentTimeMillis();
        HttpListener httpListener = new HttpListener() {

            @Override
            public void onSuccess(Object result) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/Share/GetListCount.ndrive", "fetch", System.currentTimeMillis() - startTime);
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, ShareGetListCount.class)) {
                    ShareGetListCount listCount = (ShareGetListCount) result;
                    int count = listCount.getCount();
                    // A negative server count is clamped to 0. With 0, completion is reported
                    // without requesting any page; for example, an empty shared folder costs one
                    // count request and no list request.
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
                    // A server-side failure is reported with the code and message read from the
                    // result, using the NDRIVE server type.
                    notifyFetchError(ApiHelper.getResultCode(ErrorDialogHelper.ServerType.NDRIVE, result), ApiHelper.getResultMessage(ErrorDialogHelper.ServerType.NDRIVE, result));
                }
            }

            @Override
            public void onError(int statusCode, InputStream response) {
                // A transport failure is reported with the HTTP status and no message, and then
                // the fetch history is cleared, as on cancel.
                notifyFetchError(statusCode, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        };

        ShareFolderBO.requestGetListCount(activity, params, httpListener, cancelable);
    }

    @Override
    protected void fetchList(final BaseActivity activity, final int startnum) {
        NLog.d(TAG, "fetchList(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);

        HashMap<String, Object> params = new HashMap<>();
        params.put("shareno", shareNo);
        params.put("subpath", path);
        params.put("ownerid", ownerId);
        params.put("owneridx", ownerIdx);
        if (folderOnly) {
            params.put("type", 1); // 폴더만 요청
        }
        // Sort and order come from the fetcher's current settings. startnum is the index of the
        // page's first item and pagingrow fixes the page size at 100, so startnum 200 asks for the
        // 100 items from index 200 onward.
        params.put("sort", getSort());
        params.put("order", getOrder());
        params.put("startnum", startnum);
        params.put("pagingrow", 100);

        final long startTime = System.currentTimeMillis();
        HttpListener httpListener = new HttpListener() {

            @Override
            public void onSuccess(Object result) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/Share/GetList.ndrive", "fetch", System.currentTimeMillis() - startTime);
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, ShareGetList.class)) {
                    ArrayList<PropStat> propStatList = ((ShareGetList) result).getPropStatList();
                    // An empty page resets the whole item count to 0, not to startnum, and
                    // completion is still notified.
                    if (CollectionUtils.isEmpty(propStatList)) {
                        setItemCount(0);
                    } else {
                        addFetchedItems(startnum, propStatList);
                    }
                    notifyFetchComplete(activity);
                } else {
                    // Unlike the count handler, the result code and message here are read without
                    // a server type argument.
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

        ShareFolderBO.requestGetList(activity, params, httpListener, cancelable);
    }

    /**
     * Stamps the item with this fetcher's share number. It fills the current share number only
     * when it is 0, and the owner fields only when they are empty, so per-position getters can
     * read them from the item itself. A null item is skipped.
     */
    @Override
    protected void addShareInfo(PropStat item) {
        if (item == null) {
            return;
        }
        item.setShareNo(shareNo);
        if (item.getCurrentShareNo() == 0) {
            item.setCurrentShareNo(shareNo);
        }
        if (StringUtils.isEmpty(item.getOwner())) {
            item.setOwner(owner);
        }
        if (StringUtils.isEmpty(item.getOwnerId())) {
            item.setOwnerId(ownerId);
        }
        if (StringUtils.isEmpty(item.getOwnerIdx())) {
            item.setOwnerIdx(ownerIdx);
        }
        if (StringUtils.isEmpty(item.getOwnerIdc())) {
            item.setOwnerIdc(ownerIdc);
        }
        if (StringUtils.isEmpty(item.getOwnership())) {
            item.setOwnership(ownership);
        }
    }

    @Override
    protected void addPhotoItem(int position, PropStat item) {
        // Only files are checked. The extension is taken from the href, and file type 1 marks an
        // image. Such an item goes into photoItems under its list position, after removePhotoItem
        // is called for it.
        if (item != null && !item.isFolder()) {
            String fileExtension = FilenameUtils.getExtension(item.getHref());
            // 1: 이미지 파일
            if (NFileUtils.getFileType(fileExtension) == 1) {
                removePhotoItem(item);
                photoItems.put(position, item);
            }
        }
    }

    /**
     * The getters below return the loaded item's field, or the base class value when no item is
     * loaded at the position. getHref and getFileSize return null and 0 instead.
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
    public String getThumbnail(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getThumbnail(position) : item.getThumbnail();
    }

    @Override
    public String getThumbnailUrl(final Context context, int position) {
        PropStat item = getItem(position);
        // The nested ternary picks among three results. A folder, a missing item or a file without
        // a thumbnail gives null. An image file under the Naver config gets the NPhoto URL with
        // size "f400_400". Any other file with a thumbnail gets the NDrive URL with size 400.
        return item != null && isFile(position) && item.hasThumbnail() ? isImageFile(position) && NDriveConfig.isNaver() ? Thumbnail.getNPhotoThumbnailUrl(context, item, "f400_400").toString() : Thumbnail.getNDriveThumbnailUrl(context, item, 400).toString() : null;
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

    @Override
    public int getShareUserCount(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getShareUserCount(position) : item.getShareUserCount();
    }

    @Override
    public String getSubPath(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getSubPath(position) : item.getSubPath();
    }

    @Override
    public long getCurrentShareNo(int position) {
        PropStat item = getItem(position);
        // A share number of 0 or below counts as missing and falls back to the base class, unlike
        // the plain getters above, which return the item's value as is.
        return item != null && item.getCurrentShareNo() > 0 ? item.getCurrentShareNo() : super.getCurrentShareNo(position);
    }

    @Override
    public long getShareNo(int position) {
        PropStat item = getItem(position);
        return item != null && item.getShareNo() > 0 ? item.getShareNo() : super.getShareNo(position);
    }

    @Override
    public String getOwnerId(int position) {
        PropStat item = getItem(position);
        String ownerId = item != null ? item.getOwnerId() : null;
        // An item whose value is null or empty also falls back to the base class, not only a
        // missing item.
        return StringUtils.isNotEmpty(ownerId) ? ownerId : super.getOwnerId(position);
    }

    @Override
    public String getOwnerIdx(int position) {
        PropStat item = getItem(position);
        String ownerIdx = item != null ? item.getOwnerIdx() : null;
        return StringUtils.isNotEmpty(ownerIdx) ? ownerIdx : super.getOwnerIdx(position);
    }

    @Override
    public String getOwnerIdc(int position) {
        PropStat item = getItem(position);
        String ownerIdc = item != null ? item.getOwnerIdc() : null;
        return StringUtils.isNotEmpty(ownerIdc) ? ownerIdc : super.getOwnerIdc(position);
    }

    @Override
    public String getOwnership(int position) {
        PropStat item = getItem(position);
        String ownership = item != null ? item.getOwnership() : null;
        return StringUtils.isNotEmpty(ownership) ? ownership : super.getOwnership(position);
    }

    @Override
    public String getAuthToken(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getAuthToken(position) : item.getAuthToken();
    }

    @Override
    public String getCreationDate(int position) {
        PropStat item = getItem(position);
        // The server's date value is passed through DateConverter.getDefaultDateTimeFromNDrive
        // before it is returned; the other two date getters do the same.
        return item == null ? super.getCreationDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getCreationDate());
    }

    @Override
    public String getLastModifiedDate(final int position) {
        PropStat item = getItem(position);
        return item == null ? super.getLastModifiedDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getLastModifiedDate());
    }

    @Override
    public String getLastAccessedDate(final int position) {
        PropStat item = getItem(position);
        return item == null ? super.getLastAccessedDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getLastAccessedDate());
    }
}
