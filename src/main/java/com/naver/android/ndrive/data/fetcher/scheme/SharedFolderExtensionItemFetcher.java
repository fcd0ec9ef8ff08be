/*
 * Lists the files of a shared folder that match an extension filter taken from attach scheme
 * parameters. fetchCount sends the extension, the inherited path, owner id, owner index and share
 * number to the share count request. It stores the count as the item count and then either starts
 * paging through fetch or reports completion when the count is 0. fetchList requests pages of 100
 * with the same share fields plus the base class sort and order. The getters read the item at a
 * position with base-class fallbacks, and addShareInfo fills an item's share and owner fields from
 * the fetcher's own values.
 */
package com.naver.android.ndrive.data.fetcher.scheme;

import android.content.Context;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.data.bo.scheme.FileExtensionListBO;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.scheme.AttachSchemeParams;
import com.naver.android.ndrive.data.model.scheme.FileExtensionCount;
import com.naver.android.ndrive.data.model.scheme.FileExtensionList;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.ui.scheme.SchemeUtils;
import com.naver.android.ndrive.utils.DateConverter;
import com.naver.android.stats.ace.AceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class SharedFolderExtensionItemFetcher extends BaseItemFetcher<PropStat> {
    private static final String TAG = SharedFolderExtensionItemFetcher.class.getSimpleName();

    /**
     * Extension filter sent with both the count and the list request. It is fixed when the object
     * is constructed.
     */
    private final String extension;

    public SharedFolderExtensionItemFetcher(AttachSchemeParams attachSchemeParams) {
        // The permission file type string is parsed to an int, and SchemeUtils.getExtensionType
        // combines it with the requested extension to give the filter value.
        int permissionFileType = SchemeUtils.parsePermissionFileType(attachSchemeParams.getPermissionFileType());
        this.extension = SchemeUtils.getExtensionType(attachSchemeParams.getExtension(), permissionFileType);
    }

    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orgresource", path);
        params.put("extension", extension);
        // The owner and share fields are inherited from the base class, and whatever they hold
        // when the request is built is sent.
        params.put("ownerid", ownerId);
        params.put("owneridx", ownerIdx);
        params.put("shareno", shareNo);

        // Captured so the success handler can report the request's elapsed milliseconds to
        // AceHelper.timing.
        final long startTime = System.currentTimeMillis();
        FileExtensionListBO.requestGetShareListExtensionCount(activity, params, new HttpListener() {
            @Override
            public void onSuccess(Object res) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/Share/GetListExtensionCount.ndrive", "fetch", (System.currentTimeMillis() - startTime));
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, res, FileExtensionCount.class)) {
                    FileExtensionCount response = (FileExtensionCount) res;
                    int count = response.getCount();
                    // The count is stored before branching. A count of 0 skips fetch entirely and
                    // reports completion here, so the list stays empty.
                    setItemCount(count);
                    if (count > 0) {
                        fetch(activity, startnum);
                    } else {
                        notifyFetchComplete(activity);
                    }
                } else {
                    notifyFetchError(ApiHelper.getResultCode(res), ApiHelper.getResultMessage(res));
                }
            }

            @Override
            public void onError(int httpCode, InputStream errorInputStream) {
                // The error is reported first and the fetch history is cleared afterwards, while a
                // cancel only clears the history.
                notifyFetchError(httpCode, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        });
    }

    @Override
    protected void fetchList(final BaseActivity activity, final int startnum) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orgresource", path);
        param.put("extension", extension);
        param.put("ownerid", ownerId);
        param.put("owneridx", ownerIdx);
        param.put("shareno", shareNo);
        // Sort and order come from the base class, so every page is requested in the same order as
        // long as those values stay unchanged.
        param.put("sort", getSort());
        param.put("order", getOrder());
        param.put("startnum", startnum);
        // Pages hold 100 rows starting at startnum, and the same startnum is the offset later
        // given to addFetchedItems.
        param.put("pagingrow", 100);

        final long startTime = System.currentTimeMillis();
        FileExtensionListBO.requestGetShareListExtension(activity, param, new HttpListener() {
            @Override
            public void onSuccess(Object res) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/Share/GetListExtension.ndrive", "fetch", (System.currentTimeMillis() - startTime));
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, res, FileExtensionList.class)) {
                    FileExtensionList response = (FileExtensionList) res;
                    ArrayList<PropStat> items = response.getResponse();
                    // A null item list adds nothing, but completion is still reported.
                    if (items != null) {
                        addFetchedItems(startnum, items);
                    }
                    notifyFetchComplete(activity);
                } else {
                    notifyFetchError(ApiHelper.getResultCode(res), ApiHelper.getResultMessage(res));
                }
            }

            @Override
            public void onError(int httpCode, InputStream errorInputStream) {
                notifyFetchError(httpCode, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                clearFetchHistory();
            }
        });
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
        // Unlike most of the other getters, a missing item gives a size of 0 instead of a
        // base-class value.
        return item == null ? 0 : item.getContentLength();
    }

    @Override
    protected String getThumbnail(int position) {
        PropStat item = getItem(position);
        return item == null ? super.getThumbnail(position) : item.getThumbnail();
    }

    @Override
    public String getThumbnailUrl(Context context, int position) {
        PropStat item = getItem(position);
        // Any existing file item gets a URL here, with no hasThumbnail check. Images use the
        // NPhoto "f400_400" URL only when NDriveConfig.isNaver() is true, and other files use the
        // NDrive URL at size 400. Folders and missing items give null.
        return item != null && isFile(position)
                ? isImageFile(position) && NDriveConfig.isNaver()
                ? Thumbnail.getNPhotoThumbnailUrl(context, item, "f400_400").toString()
                : Thumbnail.getNDriveThumbnailUrl(context, item, 400).toString()
                : null;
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
    public String getCreationDate(int position) {
        PropStat item = getItem(position);
        // The stored NDrive date string is converted with
        // DateConverter.getDefaultDateTimeFromNDrive before it is returned.
        return item == null ? super.getCreationDate(position) : DateConverter.getDefaultDateTimeFromNDrive(item.getCreationDate());
    }

    @Override
    public long getShareNo(int position) {
        PropStat item = getItem(position);
        // A missing item counts as 0, so it falls back to the base class just like an item whose
        // share number is 0. An item with share number 12 returns 12.
        long shareNo = item != null ? item.getShareNo() : 0;
        return shareNo > 0 ? shareNo : super.getShareNo(position);
    }

    @Override
    public String getOwnerIdc(int position) {
        PropStat item = getItem(position);
        // A missing item counts as an empty string, so both a missing item and an empty owner idc
        // fall back to the base class value.
        String ownerIdc = item != null ? item.getOwnerIdc() : "";
        return StringUtils.isNotEmpty(ownerIdc) ? ownerIdc : super.getOwnerIdc(position);
    }

    @Override
    protected void addShareInfo(PropStat item) {
        // A null item is ignored.
        if (item == null) return;
        // shareNo is always overwritten with the fetcher's value, while currentShareNo is set only
        // when it is 0. For example, an item whose currentShareNo is 7 keeps 7.
        item.setShareNo(shareNo);
        if (item.getCurrentShareNo() == 0) {
            item.setCurrentShareNo(shareNo);
        }

        // Each owner field is filled only when the item's value is null or empty, so non-empty
        // values already on the item are kept.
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
}
