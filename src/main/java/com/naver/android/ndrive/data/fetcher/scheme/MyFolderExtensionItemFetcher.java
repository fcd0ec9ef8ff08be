/*
 * Lists the files of one folder that match an extension filter taken from attach scheme
 * parameters. fetchCount sends the inherited folder path and the extension to get a count, stores
 * it as the item count, and then either starts paging through fetch or reports completion at once.
 * fetchList requests pages of 100 with the base class sort and order, and hands each page to the
 * base class at its start offset. The getters read fields of the item at a position, using
 * base-class values or fixed values when there is none. getThumbnailUrl chooses between two
 * thumbnail services.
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

public class MyFolderExtensionItemFetcher extends BaseItemFetcher<PropStat> {
    private static final String TAG = MyFolderExtensionItemFetcher.class.getSimpleName();

    /**
     * Extension filter sent with both the count and the list request. It is fixed when the object
     * is constructed.
     */
    private final String extension;

    public MyFolderExtensionItemFetcher(AttachSchemeParams attachSchemeParams) {
        // The permission file type string is parsed to an int first, and
        // SchemeUtils.getExtensionType combines that int with the requested extension to give the
        // filter value.
        int permissionFileType = SchemeUtils.parsePermissionFileType(attachSchemeParams.getPermissionFileType());
        this.extension = SchemeUtils.getExtensionType(attachSchemeParams.getExtension(), permissionFileType);
    }

    @Override
    protected void fetchCount(final BaseActivity activity, final int startnum) {
        HashMap<String, Object> params = new HashMap<>();
        // path is inherited from the base class, and whatever it holds when the request is built
        // is sent as the folder to search.
        params.put("orgresource", path);
        params.put("extension", extension);

        // Captured so the success handler can report the request's elapsed milliseconds to
        // AceHelper.timing.
        final long startTime = System.currentTimeMillis();
        FileExtensionListBO.requestGetListExtensionCount(activity, params, new HttpListener() {
            @Override
            public void onSuccess(Object res) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/GetListExtensionCount.ndrive", "fetch", (System.currentTimeMillis() - startTime));
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, res, FileExtensionCount.class)) {
                    FileExtensionCount response = (FileExtensionCount) res;
                    int count = response.getCount();
                    // The count is stored before paging, and a count of 0 never calls fetch, so
                    // the list ends up empty and completion is notified from here.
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
                // The error is reported first and the fetch history is cleared afterwards.
                notifyFetchError(httpCode, null);
                clearFetchHistory();
            }

            @Override
            public void onCancel() {
                // A cancel only clears the fetch history and reports nothing.
                clearFetchHistory();
            }
        });
    }

    @Override
    protected void fetchList(final BaseActivity activity, final int startnum) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orgresource", path);
        param.put("extension", extension);
        // Sort and order come from the base class, so every page is requested in the same order as
        // long as those values stay unchanged.
        param.put("sort", getSort());
        param.put("order", getOrder());
        // The same startnum is the request offset and the offset later given to addFetchedItems,
        // so the stored page lines up with what was asked for.
        param.put("startnum", startnum);
        param.put("pagingrow", 100);

        final long startTime = System.currentTimeMillis();
        FileExtensionListBO.requestGetListExtension(activity, param, new HttpListener() {
            @Override
            public void onSuccess(Object res) {
                AceHelper.timing(activity.getClass().getSimpleName(), "/GetListExtension.ndrive", "fetch", (System.currentTimeMillis() - startTime));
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
        // A URL is produced only for an existing item that is a file and reports hasThumbnail.
        // Image files get the NPhoto "f400_400" URL when NDriveConfig.isNaver() is true, and every
        // other such file gets the NDrive URL at size 400. Folders, items without thumbnails and
        // missing items give null.
        return item != null && isFile(position) && item.hasThumbnail()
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
}
