/*
 * Lists the user's document collection from the Drive file API in two steps. requestFetch first
 * asks for the total count, stores it, then calls either fetchAll or fetch(startNum) from the base
 * class. fetchItemsAt requests one page of itemsPerRequest items from an offset, sorted by the
 * current sort and order. Each page is converted to PropStat and stored at that offset, and an
 * empty page shrinks the item count to the offset. Per-index accessors read the stored PropStat,
 * falling back to base defaults or fixed values when the index is not loaded.
 */
package com.naver.android.ndrive.data.fetcher.folder;

import android.content.Context;
import android.net.Uri;

import com.naver.android.ndrive.DriveConstants;
import com.naver.android.ndrive.api.ApiFileApis;
import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.model.file.CountFileResponse;
import com.naver.android.ndrive.model.file.ListCollectionResponse;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DocumentCollectionItemFetcher extends PropStatBaseItemFetcher<PropStat> {

    @Override
    public String getResourceType(int index) {
        // Every index reports the same fixed resource type, whether or not its item is loaded.
        return "property";
    }

    @Override
    public long getOwnerIdx(int index) {
        PropStat item = getItem(index);
        // Uses the item's owner only when it is positive; zero, a negative value or an unloaded
        // item falls back to the fetcher-wide ownerIdx.
        if (item != null && item.getOwnerIdx() > 0) {
            return item.getOwnerIdx();
        }
        return ownerIdx;
    }

    @Override
    public long getFileSize(int index) {
        PropStat item = getItem(index);
        if (item == null) {
            // An unloaded index reports a size of 0.
            return 0;
        }
        return item.getFileSize();
    }

    @Override
    public long getResourceNo(int index) {
        PropStat item = getItem(index);
        if (item == null) {
            return -1L;
        }
        return item.getResourceNo();
    }

    @Override
    public String getThumbnail(int index) {
        PropStat item = getItem(index);
        if (item == null) {
            return null;
        }
        return item.getThumbnail();
    }

    @Override
    public String getHref(int index) {
        PropStat item = getItem(index);
        if (item == null) {
            return null;
        }
        return item.getHref();
    }

    @Override
    public String getThumbnailUrl(Context context, int index, ThumbnailType thumbnailType) {
        PropStat item = getItem(index);
        if (item == null) {
            return null;
        }
        // Builds a URL only for files whose item says it has a thumbnail; folders and files
        // without one return null.
        if(isFile(index) && item.hasThumbnail()) {
            Uri thumbnailUrl = ThumbnailUrl.build(item, thumbnailType);
            return thumbnailUrl.toString();
        }
        return null;
    }

    @Override
    public String getLastModifiedDate(int index) {
        PropStat item = getItem(index);
        if (item == null) {
            return super.getLastModifiedDate(index);
        } else {
            // Parses the server's date string and formats it again for display.
            return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getLastModifiedDate()));
        }
    }

    @Override
    public String getCreationDate(int index) {
        PropStat item = getItem(index);
        if (item == null) {
            return super.getCreationDate(index);
        } else {
            return DateTimeUtilsKt.toDateTimeString(DateTimeUtils.parseDriveString(item.getCreationDate()));
        }
    }

    @Override
    public String getProtect(int index) {
        PropStat item = getItem(index);
        if (item == null) {
            return super.getProtect(index);
        }
        return item.getProtect();
    }

    @Override
    protected String getFileLink(int index) {
        PropStat item = getItem(index);
        if (item == null) {
            return super.getFileLink(index);
        }
        return item.getFileLink();
    }

    @Override
    protected void requestFetch(int startNum) {
        ApiFileApis.getClient().countDocCollection().enqueue(new DriveApiCallback<CountFileResponse>() {
            // The count arrives first, so the item count is known before any page is stored.
            @Override
            public void onResponse(@NotNull CountFileResponse response) {
                long cnt = response.getResult().getTotalCount();
                // A negative total is treated as empty, so setItemCount never gets a negative
                // size. The long is cast to int.
                if (cnt < 0) {
                    cnt = 0;
                }
                setItemCount((int) cnt);
                if (cnt > 0) {
                    // Integer.MIN_VALUE acts as a flag asking for every page instead of the one at
                    // startNum.
                    if (startNum == Integer.MIN_VALUE) {
                        fetchAll();
                    } else {
                        fetch(startNum);
                    }
                } else {
                    // With a count of 0, no page request is made, but listeners still get a
                    // completion.
                    notifyFetchComplete();
                }
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                // Listeners hear of the error before the fetch history is cleared.
                notifyFetchError2(code, message);
                clearFetchHistory();
            }
        });
    }

    @Override
    protected void fetchItemsAt(int startNum) {
        // Math.max keeps the offset sent to the server at 0 or above, so a negative startNum
        // requests the first page.
        ApiFileApis.getClient().listDocCollection(
                DriveConstants.Sort.convert(getSort()),
                getOrder(),
                Math.max(startNum, 0),
                itemsPerRequest
        ).enqueue(new DriveApiCallback<ListCollectionResponse>() {
            @Override
            public void onResponse(@NotNull ListCollectionResponse response) {
                // Converts the server's collection items into the PropStat model used by every
                // accessor.
                List<PropStat> items = ModelConverter.toPropStats(response.getResult());
                if (CollectionUtils.isEmpty(items)) {
                    // An empty page marks the end of the list: if the count said 120 but the page
                    // at offset 100 is empty, the count becomes 100.
                    setItemCount(startNum);
                } else {
                    addFetchedItems(startNum, items);
                }

                notifyFetchComplete();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                notifyFetchError2(code, message);
                clearFetchHistory();
            }
        });
    }
}
