/*
 * Supplies a filtered grid's view holders with the item fetcher, per-position header data, click
 * listener, list mode and display flags, and maps adapter positions to fetcher indexes.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.ui.photo.HeaderData;

import org.jetbrains.annotations.Nullable;

public interface FilteredItemDataContainer {

    @Nullable
    PropStatBaseItemFetcher<?> getItemFetcher();

    @Nullable
    HeaderData getHeaderData(int position);

    @Nullable
    RecyclerItemClickListener getItemClickListener();

    @Nullable
    ListMode getListMode();

    boolean shouldShowGroupCount();
    boolean shouldShowMoreBtn();
    /**
     * Item holders read all fetcher data through this index.
     */
    int getFetcherPosition(int position);
}
