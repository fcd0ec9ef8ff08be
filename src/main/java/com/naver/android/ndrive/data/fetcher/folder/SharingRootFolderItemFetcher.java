/*
 * Lists the current user's outgoing shares through the share API's listShare call, optionally
 * narrowed by a share key fixed at construction, and maps each fetched PropStat onto the
 * folder-fetcher accessors. Accessors read the PropStat at the index and fall back to the base
 * class, or to 0, -1 or "collection", when nothing is loaded there. requestFetch goes straight to
 * fetchItemsAt. The fetch history is written only in the success callback, and only when the page
 * is non-empty, so a failed or empty request leaves no entry. A start of Integer.MIN_VALUE loads
 * the first page and then calls fetchAll.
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

public class SharingRootFolderItemFetcher extends BaseFolderItemFetcher {

    /**
     * The no-argument constructor leaves this null; the value is passed unchanged as the last
     * argument of every listShare request.
     */
    private final String shareKey;

    public SharingRootFolderItemFetcher() {
        shareKey = null;
    }

    public SharingRootFolderItemFetcher(@Nullable String shareKey) {
        this.shareKey = shareKey;
    }

    @Override
    public long getCurrentShareNo(int index) {
        // The item's current share number is used only when it is positive; zero, a negative value
        // or a missing item defers to the base class.
        final PropStat item = getItem(index);
        if (item != null) {
            final long currentShareNo = item.getCurrentShareNo();
            if (currentShareNo > 0) {
                return currentShareNo;
            }
        }

        return super.getCurrentShareNo(index);
    }

    @Override
    protected String getFileLink(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getFileLink(index) : item.getFileLink();
    }

    @Override
    public long getFileSize(int index) {
        PropStat item = getItem(index);
        // A missing item reports size 0 rather than deferring to the base class.
        return item == null ? 0 : item.getFileSize();
    }

    @Override
    public String getLastModifiedDate(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getLastModifiedDate(index) : DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getLastModifiedDate()));
    }

    @Override
    public long getOwnerIdx(int index) {
        PropStat item = getItem(index);
        // An owner index of zero or below counts as unset, so the fetcher-level ownerIdx field is
        // used, as it is for a missing item.
        return (item == null || item.getOwnerIdx() <= 0) ? ownerIdx : item.getOwnerIdx();
    }

    @Override
    protected String getProtect(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getProtect(index) : item.getProtect();
    }

    @Override
    public long getResourceNo(int index) {
        PropStat item = getItem(index);
        return item == null ? -1 : item.getResourceNo();
    }

    @Override
    public String getResourceType(int index) {
        final PropStat item = getItem(index);
        // Unlike the accepted-shares fetcher, the item's own type is returned; "collection" is
        // only the default for an index with no loaded item.
        return item == null ? "collection" : item.getResourceType();
    }

    @Override
    public long getShareNo(int index) {
        final PropStat item = getItem(index);
        return item == null ? 0 : item.getShareNo();
    }

    @Override
    public int getShareUserCount(int index) {
        PropStat item = getItem(index);
        return item == null ? 0 : item.getShareUserCount();
    }

    @Override
    public String getSharedInfo(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getSharedInfo(index) : item.getSharedInfo();
    }

    @Override
    public String getThumbnail(int index) {
        PropStat item = getItem(index);
        return item == null ? super.getThumbnail(index) : item.getThumbnail();
    }

    @Override
    public String getThumbnailUrl(Context context, int index, ThumbnailType type) {
        PropStat item = getItem(index);
        // A URL is built only for a loaded file that reports a thumbnail; otherwise the result is
        // null.
        return (item != null && isFile(index) && item.hasThumbnail()) ? ThumbnailUrl.build(item, type).toString() : null;
    }

    @Override
    protected void requestFetch(int startNum) {
        // No history is recorded here; the callback adds it once a non-empty page arrives.
        fetchItemsAt(startNum);
    }

    @Override
    protected void fetchItemsAt(final int startNum) {
        // The offset is clamped to 0, so the Integer.MIN_VALUE sentinel still requests the first
        // page.
        ApiShareApis.getClient().listShare(
                DriveConstants.Sort.convert(getSort()),
                getOrder(),
                Math.max(startNum, 0),
                itemsPerRequest,
                shareKey
        ).enqueue(new DriveApiCallback<ListShareResponse>(){
            @Override
            public void onResponse(@NotNull ListShareResponse response) {
                ListShareResponse.Result result = response.getResult();
                // The server total is applied first, narrowed from long to int.
                setItemCount((int) result.getTotalCount());

                List<PropStat> list = ModelConverter.toPropStats(result.getList());
                if (CollectionUtils.isEmpty(list)) {
                    // An empty page sets the count to startNum as passed, without clamping; for
                    // example, start 60 with no items gives a count of 60.
                    setItemCount(startNum);
                } else {
                    // The clamped start is recorded only for pages that actually returned items.
                    addFetchHistory(Math.max(startNum, 0));
                    addFetchedItems(startNum, list);

                    // The sentinel start means the first page leads into loading every remaining
                    // item.
                    if (startNum == Integer.MIN_VALUE) {
                        fetchAll();
                    }
                }
                notifyFetchComplete();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                // The error is reported, and then the whole fetch history is cleared.
                notifyFetchError2(code, message);
                clearFetchHistory();
            }
        });
    }

}
