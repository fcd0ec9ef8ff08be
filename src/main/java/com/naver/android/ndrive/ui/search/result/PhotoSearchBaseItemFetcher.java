/*
 * Base fetcher for photo search results that turns each CloudPhotoSearch.Info into a viewer model
 * and keeps per-header totals keyed by header id. Callers feed counts through addHeaderDataToList,
 * which merges them into an insertion-ordered map. They read the totals back by id or as the whole
 * map, and clearHeaderData empties it. Subclasses supply header ids, durations, file types and
 * thumbnail URIs for each position.
 */
package com.naver.android.ndrive.ui.search.result;

import android.net.Uri;

import androidx.compose.runtime.internal.StabilityInferred;

import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.photo.HeaderData;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public abstract class PhotoSearchBaseItemFetcher extends PropStatBaseItemFetcher<CloudPhotoSearch.Info> {
    public static final int $stable = 8;

    /**
     * Keeps headers in first-insertion order; putting an id that is already present keeps its
     * original place.
     */
    @NotNull
    private final LinkedHashMap<Long, HeaderData> headerDataList = new LinkedHashMap<>();

    private final HeaderData getOrCreateHeaderData(long headerId, int totalCount) {
        HeaderData headerData;
        // A missing id gets a new HeaderData carrying that id; an existing one is reused, so
        // repeated calls add up: adding 3 and then 5 for the same id raises its total by 8.
        if (this.headerDataList.get(headerId) == null) {
            headerData = new HeaderData();
            headerData.setHeaderId(headerId);
        } else {
            headerData = this.headerDataList.get(headerId);
        }
        if (headerData != null) {
            headerData.setTotalCount(headerData.getTotalCount() + totalCount);
        }
        return headerData;
    }

    @Override
    protected void addPhotoItem(int index, @Nullable CloudPhotoSearch.Info item) {
        // Stores the converted model under the caller's index, replacing whatever was already at
        // that index.
        this.photoItems.put(index, ViewerModel.Companion.from(item));
    }

    public final void addHeaderDataToList(long headerId, int totalCount) {
        this.headerDataList.put(Long.valueOf(headerId), getOrCreateHeaderData(headerId, totalCount));
    }

    public final void clearHeaderData() {
        this.headerDataList.clear();
    }

    @Nullable
    public abstract Integer getDuration(int position);

    @Nullable
    public abstract String getFileType(int position);

    @Nullable
    public final HeaderData getHeaderData(long headerId) {
        return this.headerDataList.get(Long.valueOf(headerId));
    }

    @NotNull
    public final HashMap<Long, HeaderData> getHeaderDataList() {
        // Returns the live map itself, so changes made through it show up in this fetcher.
        return this.headerDataList;
    }

    public abstract long getHeaderId(int position);

    public abstract long getHeaderId(@NotNull Date mDate);

    @Override
    public long getOwnerIdx(int position) {
        // Fixed values regardless of position: -1 here and for the resource number, and an empty
        // string for the resource type.
        return -1L;
    }

    @Override
    public long getResourceNo(int position) {
        return -1L;
    }

    @Override
    @NotNull
    public String getResourceType(int position) {
        return "";
    }

    @Nullable
    public abstract Uri getThumbnailUri(int position, @NotNull ThumbnailType type);
}
