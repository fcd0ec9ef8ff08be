/*
 * Holds the items for a similar-photo detail view without loading anything itself, because both
 * fetch hooks are empty. Each item is turned into a ViewerModel at its index so a viewer can page
 * through it. The no-argument getInstance clears the history of any fetcher registered under
 * CLEANUP_SIMILAR_PHOTO_DETAIL and registers a brand-new instance. getInstance(true) instead
 * returns the registered fetcher unchanged, so later screens see the same data.
 */
package com.naver.android.ndrive.data.fetcher.cleanup;

import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem;

public class SimilarPhotoDetailFetcher extends BaseItemFetcher<CleanupPhotoItem> {
    public static SimilarPhotoDetailFetcher getInstance() {
        return getInstance(false);
    }

    /**
     * With isGetExistFetcher false, a new instance replaces the registered one each time; with
     * true, the registry is only read and nothing is created.
     */
    public static SimilarPhotoDetailFetcher getInstance(boolean isGetExistFetcher) {
        ItemFetchManager manager = ItemFetchManager.getInstance();
        ItemFetchManager.ItemType fetcherType = ItemFetchManager.ItemType.CLEANUP_SIMILAR_PHOTO_DETAIL;
        if (isGetExistFetcher) {
            return (SimilarPhotoDetailFetcher) manager.getFetcher(fetcherType);
        } else {
            if (manager.hasFetcher(fetcherType)) {
                // Clears the old fetcher's history before it is replaced in the manager.
                manager.clearFetcherHistory(fetcherType);
            }
            SimilarPhotoDetailFetcher instance = new SimilarPhotoDetailFetcher(fetcherType);
            manager.addFetcher(fetcherType, instance);
            return instance;
        }
    }

    private SimilarPhotoDetailFetcher(ItemFetchManager.ItemType itemType) {
        // Stores the type so inherited code that reads itemType sees CLEANUP_SIMILAR_PHOTO_DETAIL.
        this.itemType = itemType;
    }

    @Override
    protected void addPhotoItem(int index, CleanupPhotoItem item) {
        photoItems.put(index, ViewerModel.from(item));
    }

    /**
     * Both fetch hooks do nothing, so this fetcher never starts a network request.
     */
    @Override
    protected void requestFetch(int startNum) {

    }

    @Override
    protected void fetchItemsAt(int index) {

    }
}
