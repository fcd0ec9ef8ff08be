package com.naver.android.ndrive.data.fetcher;

/**
 * The fetcher base under the name that the older folder, moment, video and data-home screens use: a
 * BaseItemFetcher, with its fetch callbacks under their older names. A FetchCallback or FetchListener
 * is an OnFetchCallback and a FetchAllCallback or FetchAllListener an OnFetchAllCallback, so they go
 * to setCallback and setFetchAllCallback as they are.
 */
public abstract class ItemFetcher<E> extends BaseItemFetcher<E> {

    public interface FetchCallback extends OnFetchCallback {
    }

    public interface FetchListener extends OnFetchCallback {
    }

    public interface FetchAllCallback extends OnFetchAllCallback {
    }

    public interface FetchAllListener extends OnFetchAllCallback {
    }
}
