/*
 * As soon as it is constructed, loads every item of one album through a fetcher obtained by album
 * id. It then exposes the loaded items as a list, as checked items, or as converted PropStat
 * entries. The caller learns the fetch outcome through the ready callback, which should be set
 * right after construction because the fetch has already started. An album with no files or an id
 * of zero gets no fetcher, so every getter returns null.
 */
package com.naver.android.ndrive.helper;

import android.util.SparseArray;

import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.ui.core.BaseActivity;

import java.util.List;

public class MomentListTaskActionHelper {
    /**
     * Stays null when the album was skipped; every getter checks for this.
     */
    private AlbumDetailItemFetcher fetcher;
    private OnActionReadyCallback readyCallback;

    public MomentListTaskActionHelper(BaseActivity activity, Album mAlbum, String argumentOrder) {
        initFetcher(activity, mAlbum, argumentOrder);
    }

    public interface OnActionReadyCallback {
        void onSuccess();
        void onError(int errCode, String errMsg);
    }

    private void initFetcher(BaseActivity activity, Album mAlbum, String argumentOrder) {
        int photoCount = mAlbum.getFileCount();
        long entryId = mAlbum.getAlbumId();

        // Returns before any fetcher is created, so no ready callback will ever fire for such an
        // album.
        if (photoCount <= 0 || entryId == 0) {
            return;
        }

        fetcher = AlbumDetailItemFetcher.getInstance(entryId);
        fetcher.setOrder(argumentOrder);
        if (fetcher != null) {
            // Clears earlier items so the full fetch starts from an empty list.
            fetcher.removeAll();
            fetcher.fetchAll();
            fetcher.setCallback(new BaseItemFetcher.OnFetchCallback() {
                @Override
                public void onCountChange(int count) {
                }

                @Override
                public void onFetchComplete() {
                }

                @Override
                public void onFetchAllComplete() {
                    // An album that finishes loading with zero items is reported as error -1 with
                    // the message No Items.
                    if (fetcher.getItems().size() > 0) {
                        readyCallback.onSuccess();
                    } else {
                        readyCallback.onError(-1, "No Items");
                    }
                }

                @Override
                public void onFetchError(int errCode, String errMsg) {
                    readyCallback.onError(errCode, errMsg);
                }
            });
        }
    }

    public List<AlbumItem> getAlbumItemList() {
        if (fetcher == null || fetcher.getItems().size() <= 0) {
            return null;
        }

        return fetcher.getItems();
    }

    public SparseArray<AlbumItem> getAlbumItemSparseArray() {
        if (fetcher == null || fetcher.getItems().size() <= 0) {
            return null;
        }

        // checkAll marks every loaded item, so the returned sparse array holds all of them rather
        // than a user selection. This getter and the next one both change the fetcher's check
        // state.
        fetcher.checkAll();
        return fetcher.getCheckedItems();
    }

    public SparseArray<PropStat> getPropStatSparseArray() {
        if (fetcher == null || fetcher.getItems().size() <= 0) {
            return null;
        }

        fetcher.checkAll();
        // Returns the same full selection, converted to PropStat entries by ModelConverter.
        return ModelConverter.toPropStats(fetcher.getCheckedItems());
    }

    public void setOnActionReadyCallback(OnActionReadyCallback callback) {
        readyCallback = callback;
    }
}
