/*
 * Lists the contents of one path inside a shared group folder, named by the shareNo, path, ownerId
 * and ownerIdx fields, in pages of up to 100 rows. fetchCount first fires a GetWorksInfo request
 * when domainId is still empty and does not wait for it. That request fills domain and owner
 * fields that are still unset. fetchCount then asks for the item count, stores it, and calls fetch
 * only when the count is positive. fetchList requests one sorted page starting at startnum.
 * addShareInfo stamps each item with the folder-level share, owner and domain values where the
 * item lacks them, and addPhotoItem indexes matching files by position. The getters read from the
 * item and fall back to the base class when no item is loaded or the item's value is unset.
 */
package com.naver.android.ndrive.data.fetcher.folder;

import android.content.Context;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.data.bo.folder.GroupFolderBO;
import com.naver.android.ndrive.data.bo.folder.ShareFolderBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.ShareGetList;
import com.naver.android.ndrive.data.model.folder.ShareGetListCount;
import com.naver.android.ndrive.data.model.folder.group.GetWorksInfo;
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

public class GroupFolderItemFetcher extends BaseItemFetcher<PropStat> {

    private static final String TAG = GroupFolderItemFetcher.class.getSimpleName();

    /**
     * startnum is only logged here. The response can only fill fields that are still empty, or 0
     * for the icon type, so values set before this call always win. A failed result, an HTTP error
     * or a cancel is ignored and does not raise a fetch error.
     */
    protected void fetchProperty(final BaseActivity activity,  final int startnum) {
        NLog.d(TAG, "fetchProperty(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);

        HashMap<String, Object> params = new HashMap<>();
        params.put("shareno", shareNo);
        params.put("ownerid", ownerId);
        params.put("owneridx", ownerIdx);

        final long startTime = System.currentTimeMillis();
        GroupFolderBO.requestWorksInfo(activity, params, new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/Works/GetWorksInfo.ndrive", "fetch", System.currentTimeMillis() - startTime);
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, GetWorksInfo.class) == false) {
                    return;
                }

                GetWorksInfo info = (GetWorksInfo) response;
                // An icon type of 0 counts as unset, matching the check in addShareInfo.
                if (domainIconType == 0) {
                    domainIconType = info.getIconType();
                }
                if (StringUtils.isEmpty(domainType)) {
                    domainType = info.getDomaintype();
                }
                if (StringUtils.isEmpty(domainId)) {
                    domainId = info.getDomainId();
                }
                if (StringUtils.isEmpty(ownerIdc)) {
                    ownerIdc = info.getOwnerIdc();
                }
                if (StringUtils.isEmpty(ownership)) {
                    ownership = info.getOwnership();
                }
                if (StringUtils.isEmpty(ownerId)) {
                    ownerId = info.getOwnerId();
                }
            }

            @Override
            public void onError(int httpStatus, InputStream is) {
            }

            @Override
            public void onCancel() {
            }
        }, cancelable);
    }
    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {
        // The property request runs alongside the count request without being awaited. Its values
        // may land after the count or list responses have already been handled.
        if (StringUtils.isEmpty(domainId)) {
            fetchProperty(activity, startnum);
        }

        NLog.d(TAG, "fetchCount(activity=%s, startnum=%s)", activity.getClass().getSimpleName(), startnum);

        HashMap<String, Object> params = new HashMap<>();
        params.put("shareno", shareNo);
        params.put("subpath", path);
        params.put("ownerid", ownerId);
        params.put("owneridx", ownerIdx);
        // The folder-only filter is added to both the count and list requests, so the count stays
        // consistent with the pages that are later fetched.
        if (folderOnly) {
            params.put("type", 1);
        }

        final long startTime = System.currentTimeMillis();
        ShareFolderBO.requestGetListCount(activity, params, new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/Share/GetListCount.ndrive", "fetch", System.currentTimeMillis() - startTime);
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, ShareGetListCount.class) == false) {
                    notifyFetchError(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                    return;
                }

                ShareGetListCount info = (ShareGetListCount) response;

                int count = info.getCount();
                // A negative count from the server is treated as empty. For example, -1 becomes 0
                // and takes the notifyFetchComplete branch below.
                if (count < 0) {
                    count = 0;
                }

                setItemCount(count);
                // The list is requested only when something exists; with a count of 0, no
                // fetchList runs and the fetch-complete notice is sent from here.
                if (count > 0) {
                    fetch(activity, startnum);
                } else {
                    notifyFetchComplete(activity);
                }
            }

            @Override
            public void onError(int httpStatus, InputStream is) {
                notifyFetchError(httpStatus, null);
                // HTTP errors and cancels both clear the recorded fetch history, so a later fetch
                // for the same range is not treated as already done.
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        }, cancelable);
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
            params.put("type", 1);
        }
        // Sort and order come from the fetcher's current settings, so a change to them applies to
        // the next page requested.
        params.put("sort", getSort());
        params.put("order", getOrder());
        params.put("startnum", startnum);
        // Each page holds at most 100 rows, and startnum is sent to the server as the offset. For
        // example, startnum 200 asks for rows 200 to 299.
        params.put("pagingrow", 100);

        final long startTime = System.currentTimeMillis();
        ShareFolderBO.requestGetList(activity, params, new HttpListener() {
            @Override
            public void onSuccess(Object response) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/Share/GetList.ndrive", "fetch", System.currentTimeMillis() - startTime);
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, ShareGetList.class) == false) {
                    notifyFetchError(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                    return;
                }

                ArrayList<PropStat> items = ((ShareGetList) response).getPropStatList();
                // An empty page resets the item count to 0 even when the count request reported
                // more items.
                if (CollectionUtils.isEmpty(items)) {
                    setItemCount(0);
                } else {
                    addFetchedItems(startnum, items);
                }

                notifyFetchComplete(activity);
            }

            @Override
            public void onError(int httpStatus, InputStream is) {
                notifyFetchError(httpStatus, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        }, cancelable);
    }

    @Override
    protected void addShareInfo(PropStat item) {
        if (item == null) {
            return;
        }

        // The share number is always overwritten with this folder's value. currentShareNo is set
        // only when the item has 0.
        item.setShareNo(shareNo);
        if (item.getCurrentShareNo() == 0) {
            item.setCurrentShareNo(shareNo);
        }
        // The string fields are filled only when empty, so values the server returned for an item
        // are never replaced by the folder-level defaults.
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
        if (StringUtils.isEmpty(item.getDomainId())) {
            item.setDomainId(domainId);
        }
        if (StringUtils.isEmpty(item.getDomainType())) {
            item.setDomainType(domainType);
        }
        // As in fetchProperty, an icon type of 0 means unset and takes the domain's icon type.
        if (item.getIconType() == 0) {
            item.setIconType(domainIconType);
        }
    }

    @Override
    protected void addPhotoItem(int position, PropStat item) {
        // Null items and folders are never indexed. The extension is taken from the href, so an
        // href without an extension yields an empty extension.
        if (item == null || item.isFolder()) {
            return;
        }

        String ext = FilenameUtils.getExtension(item.getHref());
        // Only items whose extension maps to file type 1 are indexed. Any earlier entry for the
        // item is removed before it is stored under this position.
        if (NFileUtils.getFileType(ext) == 1) {
            removePhotoItem(item);
            photoItems.put(position, item);
        }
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

    @Override
    public long getFileSize(int position) {
        PropStat item = getItem(position);
        // A missing item yields a size of 0 rather than the base class's value.
        return item == null ? 0 : item.getContentLength();
    }

    @Override
    public String getThumbnail(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getThumbnail(position) : item.getThumbnail();
    }

    @Override
    public String getThumbnailUrl(Context context, int position) {
        final PropStat item = getItem(position);
        // A URL is built only for a loaded file item that has a thumbnail. Otherwise null is
        // returned instead of the base class's value.
        if (item != null && isFile(position) && item.hasThumbnail()) {
            // Image files under the isNaver configuration use the NPhoto URL with the "f400_400"
            // spec. All other files use the NDrive URL at size 400.
            return (isImageFile(position) && NDriveConfig.isNaver()) ?
                    Thumbnail.getNPhotoThumbnailUrl(context, item, "f400_400").toString() :
                    Thumbnail.getNDriveThumbnailUrl(context, item, 400).toString();
        }
        return null;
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

    /**
     * Only a positive current share number from the item is used. 0 or less falls back to the base
     * class's value.
     */
    @Override
    public long getCurrentShareNo(int position) {
        PropStat item = getItem(position);
        if (item != null) {
            long currentShareNo = item.getCurrentShareNo();
            if (currentShareNo > 0) {
                return currentShareNo;
            }
        }
        return super.getCurrentShareNo(position);
    }

    /**
     * The same positive-only rule as getCurrentShareNo applies, so an unset share number of 0 is
     * never returned from the item.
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

    /**
     * Unlike the plain getters, the owner fields fall back to the base class when the item's value
     * is empty, not only when no item is loaded.
     */
    @Override
    public String getOwnerId(int position) {
        PropStat item = getItem(position);
        if (item != null) {
            String ownerId = item.getOwnerId();
            if (StringUtils.isNotEmpty(ownerId)) {
                return ownerId;
            }
        }
        return super.getOwnerId(position);
    }

    @Override
    public String getOwnerIdx(int position) {
        PropStat item = getItem(position);
        if (item != null) {
            String ownerIdx = item.getOwnerIdx();
            if (StringUtils.isNotEmpty(ownerIdx)) {
                return ownerIdx;
            }
        }
        return super.getOwnerIdx(position);
    }

    @Override
    public String getOwnerIdc(int position) {
        PropStat item = getItem(position);
        if (item != null) {
            String ownerIdc = item.getOwnerIdc();
            if (StringUtils.isNotEmpty(ownerIdc)) {
                return ownerIdc;
            }
        }
        return super.getOwnerIdc(position);
    }

    @Override
    public String getOwnership(int position) {
        PropStat item = getItem(position);
        if (item != null) {
            String ownership = item.getOwnership();
            if (StringUtils.isNotEmpty(ownership)) {
                return ownership;
            }
        }
        return super.getOwnership(position);
    }

    /**
     * The auth token is returned from the item as is, even when empty.
     */
    @Override
    public String getAuthToken(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getAuthToken(position) : item.getAuthToken();
    }

    @Override
    public String getCreationDate(int position) {
        PropStat item = getItem(position);
        // The three date getters reformat the raw NDrive date with DateConverter and use the base
        // value only when no item is loaded.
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
