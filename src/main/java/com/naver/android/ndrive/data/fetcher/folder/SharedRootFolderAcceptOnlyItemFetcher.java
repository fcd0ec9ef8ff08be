/*
 * Lists the folders shared with the current user through the share API's listShared call, and
 * exposes each fetched PropStat through the folder-fetcher accessors. Each accessor reads the
 * PropStat at the index and falls back to the base-class value, or to a fixed default, when no
 * item is loaded there. requestFetch records the start position in the fetch history before
 * calling fetchItemsAt. The asynchronous callback then sets the item count and stores the page; on
 * failure it reports the error and clears that history. A start of Integer.MIN_VALUE loads the
 * first page and then calls fetchAll.
 */
package com.naver.android.ndrive.data.fetcher.folder;

import android.content.Context;

import com.naver.android.ndrive.DriveConstants;
import com.naver.android.ndrive.api.ApiShareApis;
import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.model.share.ListShareResponse;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SharedRootFolderAcceptOnlyItemFetcher extends BaseFolderItemFetcher {

    @Override
    public String getLastModifiedDate(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getLastModifiedDate(index) : DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getLastModifiedDate()));
    }

    @Override
    public String getOwner(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getOwner(index) : item.getOwner();
    }

    @Override
    public String getOwnerId(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getOwnerId(index) : item.getOwnerId();
    }

    @Override
    public int getOwnerIdc(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getOwnerIdc(index) : item.getOwnerIdc();
    }

    @Override
    public long getOwnerIdx(int index) {
        PropStat item = getItem(index);
        // An owner index of zero or below on the item counts as unset, so the fetcher-level
        // ownerIdx field is returned instead, as it is when no item is loaded.
        return (item == null || item.getOwnerIdx() <= 0) ? ownerIdx : item.getOwnerIdx();
    }

    @Override
    public String getOwnership(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getOwnership(index) : item.getOwnership();
    }

    @Override
    public String getProtect(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getProtect(index) : item.getProtect();
    }

    @Override
    public long getResourceNo(int index) {
        PropStat item = getItem(index);
        // -1 is returned when no item is loaded at the index.
        return item == null ? -1 : item.getResourceNo();
    }

    @Override
    public String getResourceType(int index) {
        // The value is fixed for every index, loaded or not; the item's own resource type is never
        // read.
        return "collection";
    }

    @Override
    public long getShareNo(int index) {
        final PropStat item = getItem(index);
        return item == null ? 0 : item.getShareNo();
    }

    @Override
    public String getSubPath(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getSubPath(index) : item.getSubPath();
    }

    @Override
    public String getThumbnailUrl(Context context, int index, ThumbnailType type) {
        PropStat item = getItem(index);
        // A URL is built only for a loaded file item that reports a thumbnail; folders and missing
        // items give null.
        return (item != null && isFile(index) && item.hasThumbnail()) ? ThumbnailUrl.build(item, type).toString() : null;
    }

    @Override
    protected void requestFetch(int startNum) {
        // Negative starts, including the Integer.MIN_VALUE sentinel, are clamped to 0, so the
        // recorded position matches the offset actually sent to the server.
        addFetchHistory(Math.max(startNum, 0));
        fetchItemsAt(startNum);
    }

    @Override
    protected void fetchItemsAt(final int startNum) {
        // Arguments are the converted sort, the order, the clamped offset and the page size; the
        // last argument, a share key in the sibling fetcher, is null here.
        ApiShareApis.getClient().listShared(
                DriveConstants.Sort.convert(getSort()),
                getOrder(),
                Math.max(startNum, 0),
                itemsPerRequest,
                null
        ).enqueue(new DriveApiCallback<ListShareResponse>() {
            @Override
            public void onResponse(@NotNull ListShareResponse response) {
                ListShareResponse.Result result = response.getResult();
                // The server's total is applied first, with the long narrowed to int, and is only
                // replaced below if the page comes back empty.
                setItemCount((int) result.getTotalCount());

                List<PropStat> list = ModelConverter.toPropStats(result.getList());
                if (CollectionUtils.isEmpty(list)) {
                    // An empty page cuts the count back to the clamped start; for example, start
                    // 40 with no items gives a count of 40, so no rows are expected past what is
                    // loaded.
                    setItemCount(Math.max(startNum, 0));
                } else {
                    addFetchedItems(startNum, list);

                    // The sentinel start means this first page was a lead-in to loading every
                    // remaining item.
                    if (startNum == Integer.MIN_VALUE) {
                        fetchAll();
                    }
                }
                notifyFetchComplete();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                // The error is reported first, and then the fetch history is cleared.
                notifyFetchError2(code, message);
                clearFetchHistory();
            }
        });
    }

}
