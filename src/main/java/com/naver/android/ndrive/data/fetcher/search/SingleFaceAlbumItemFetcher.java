/*
 * Fetcher that records the requested start, with negatives raised to 0, in the fetch history, then
 * fetches at the unchanged target position.
 */
package com.naver.android.ndrive.data.fetcher.search;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SingleFaceAlbumItemFetcher extends SearchFilterCloudItemFetcher {
    public static final int $stable = 8;

    @Override
    protected void requestFetch(final int targetPos) {
        // startnum 정규화
        addFetchHistory(java.lang.Math.max(targetPos, 0));
        fetchItemsAt(targetPos);
    }
}
