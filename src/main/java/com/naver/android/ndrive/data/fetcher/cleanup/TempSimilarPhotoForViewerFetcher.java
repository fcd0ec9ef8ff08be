/*
 * Keeps similar-photo album items for the viewer under TEMP_CLEANUP_SIMILAR_PHOTO_FOR_VIEWER.
 * getInstance reuses the registered instance if one exists and otherwise registers a new one, so
 * every caller shares the same data. Each item is turned into a ViewerModel at its index. The
 * fetch hooks are empty, so no loading happens here.
 */
package com.naver.android.ndrive.data.fetcher.cleanup;

import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.data.model.cleanup.similar.SimilarPhotoAlbumItem;

public class TempSimilarPhotoForViewerFetcher extends BaseItemFetcher<SimilarPhotoAlbumItem> {
    private TempSimilarPhotoForViewerFetcher() {

    }

    /**
     * Creates and registers an instance only when none is registered; otherwise it returns the
     * existing one, including whatever items it already holds.
     */
    public static TempSimilarPhotoForViewerFetcher getInstance() {
        ItemFetchManager manager = ItemFetchManager.getInstance();
        ItemFetchManager.ItemType fetcherType = ItemFetchManager.ItemType.TEMP_CLEANUP_SIMILAR_PHOTO_FOR_VIEWER;
        if (manager.hasFetcher(fetcherType)) {
            return (TempSimilarPhotoForViewerFetcher) manager.getFetcher(fetcherType);
        } else {
            TempSimilarPhotoForViewerFetcher instance = new TempSimilarPhotoForViewerFetcher();
            manager.addFetcher(fetcherType, instance);
            return instance;
        }
    }

    @Override
    protected void addPhotoItem(int index, SimilarPhotoAlbumItem item) {
        photoItems.put(index, ViewerModel.from(item));
    }

    /**
     * Empty hooks: this fetcher issues no count or page requests of its own.
     */
    @Override
    protected void requestFetch(int startnum) {

    }

    @Override
    protected void fetchItemsAt(int startnum) {

    }
}
