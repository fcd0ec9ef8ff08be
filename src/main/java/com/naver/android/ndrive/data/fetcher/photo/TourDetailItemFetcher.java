/*
 * Holds the album items for a detail screen and serves them through the base class's per-position
 * accessors. The items are filled all at once by setFetchedItems rather than by paging, so
 * requestFetch only re-reports the current count and fetchItemsAt does nothing. getInstance reuses
 * the fetcher registered for a path when its catalog type matches, and otherwise registers a new
 * one. Every position counts as a file in a flat folder.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.FileDetail;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.data.model.photo.AlbumItem;

import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public final class TourDetailItemFetcher extends PropStatBaseItemFetcher<AlbumItem> {
    private long albumId;
    private String catalogType;

    public TourDetailItemFetcher(long albumId, String catalogType) {
        this.albumId = albumId;
        this.catalogType = catalogType;
    }

    /**
     * Only the path and catalog type decide reuse; a cached fetcher is returned with whatever
     * albumId it was created with.
     */
    public static TourDetailItemFetcher getInstance(final String path, long albumId, String catalogType) {
        ItemFetchManager manager = ItemFetchManager.getInstance();
        ItemFetchManager.ItemType type = ItemFetchManager.ItemType.ALBUM_TOUR_DETAIL;

        if (manager.hasFetcher(type, path)) {
            TourDetailItemFetcher fetcher = (TourDetailItemFetcher)manager.getFetcher(type, path);
            if (StringUtils.equals(fetcher.catalogType, catalogType)) {
                return fetcher;
            }
        }

        // When no fetcher exists or its catalog type differs, a new one is built, given the path
        // and registered.
        TourDetailItemFetcher fetcher = new TourDetailItemFetcher(albumId, catalogType);
        fetcher.setPath(path);
        manager.addFetcher(type, fetcher);
        return fetcher;
    }

    @Override
    protected final void addPhotoItem(int position, AlbumItem item) {
        photoItems.put(position, ViewerModel.from(item));
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getCatalogType() {
        return catalogType;
    }

    @Override
    protected final void requestFetch(int startNum) {
        // No request is sent; the existing count is reported as complete.
        setItemCount(itemCount);
        notifyFetchComplete();
    }

    @Override
    protected final void fetchItemsAt(int startNum) {
        // 아이템은 setFetchedItems로 한 번에 채워지므로 추가 조회 없음
    }

    public final void setFetchedItems(List<AlbumItem> items) {
        // Replaces all content: the list is cleared first and the new items are added from
        // position 0.
        clearAll();
        addFetchedItems(0, items);
    }

    @Override
    public final boolean isFile(int position) {
        return true; /* no folder */
    }

    @Override
    public final boolean isFolder(int position) {
        return !isFile(position);
    }

    @Override
    public String getSubPath(int position) {
        return ""; /* flat folder */
    }

    /**
     * Size, file index and owner index below are 0 when no item exists at the position.
     */
    @Override
    public final long getFileSize(int position) {
        AlbumItem item = getItem(position);
        return null != item ? item.getFileSize() : 0L;
    }

    @Override
    public final long getResourceNo(int position) {
        AlbumItem item = getItem(position);
        return null != item ? item.getFileIdx() : 0L;
    }

    @Override
    public long getOwnerIdx(int position) {
        AlbumItem item = getItem(position);
        return null != item ? item.getOwnerIdx() : 0L;
    }

    /**
     * Name and extension come from the detail href, so an item without one yields empty strings.
     */
    @Override
    public final String getName(int position) {
        return FilenameUtils.getName(getHref(position));
    }

    @Override
    public final String getHref(int position) {
        AlbumItem item = getItem(position);
        if (null != item && null != item.getDetail()) {
            FileDetail detail = item.getDetail();
            if (StringUtils.isNotEmpty(detail.getHref())) {
                return detail.getHref();
            }
        }
        return "";
    }

    @Override
    public final String getExtension(int position) {
        return FilenameUtils.getExtension(getHref(position));
    }

    @Override
    public final String getResourceType(int position) {
        return "property";
    }

    /**
     * Falls back to the base class key when no item exists at the position.
     */
    @Override
    public String getResourceKey(int position) {
        AlbumItem item = getItem(position);
        if (null != item) {
            return item.getResourceKey();
        }
        return super.getResourceKey(position);
    }
}
