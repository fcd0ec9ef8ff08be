/*
 * Presenter contract for cleanup lists built on an item fetcher; it extends the fetcher's fetch
 * callback, so each implementation also handles fetch results.
 */
package com.naver.android.ndrive.ui.cleanup;

import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface;

public interface BaseFetcherPresenter<M extends CleanupBaseModelInterface, F extends BaseItemFetcher<M>, V extends BaseView> extends BaseItemFetcher.OnFetchCallback {
    void start();

    void doRefresh(boolean isInitial);

    M getItem(final int position);

    void attachView(final V view);

    void setFetcher(final F fetcher);
}
