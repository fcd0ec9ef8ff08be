package com.naver.android.ndrive.ui.together;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.together.TogetherMediaItem;
import com.naver.android.ndrive.data.model.together.TogetherMediaListResponse;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;

import java.util.List;

import retrofit2.Call;

/**
 * A group's files by position, loaded page by page (a page when a cell of it is first drawn). The
 * presenters of the group screens say which call loads a page and what their screens show.
 */
abstract class TogetherMediaPresenter {
    private static final int PAGING_COUNT = 100;

    // By position; a page not loaded yet leaves its positions empty.
    private final SparseArray<TogetherMediaItem> items = new SparseArray<>();
    private final SparseBooleanArray requestedPages = new SparseBooleanArray();
    private int totalCount;

    abstract Call<TogetherMediaListResponse> requestPage(int startNum, int pagingCount);

    abstract void showProgress(boolean shown);

    abstract void onPageLoaded(boolean first);

    abstract void onError(int errorCode, String errorMessage);

    int getTotalCount() {
        return totalCount;
    }

    TogetherMediaItem getMediaItem(int position) {
        return items.get(position);
    }

    /**
     * The first page again; what was held is dropped when it arrives.
     */
    void reload() {
        showProgress(true);
        requestedPages.clear();
        loadPage(0, true);
    }

    /**
     * Loads the page that holds the position unless it is held or on its way.
     */
    void fetchPageOf(int position) {
        if (position < 0 || position >= totalCount || items.get(position) != null) {
            return;
        }
        int startNum = position / PAGING_COUNT * PAGING_COUNT;
        if (!requestedPages.get(startNum)) {
            loadPage(startNum, false);
        }
    }

    private void loadPage(final int startNum, final boolean first) {
        requestedPages.put(startNum, true);
        requestPage(startNum, PAGING_COUNT).enqueue(new ApiCallback<TogetherMediaListResponse>() {
            @Override
            public void onSuccess(TogetherMediaListResponse response) {
                if (first) {
                    showProgress(false);
                }
                if (!ApiHelper.isSuccess(ServerType.NPHOTO, response, TogetherMediaListResponse.class)) {
                    requestedPages.delete(startNum);
                    onError(response.getResultCode(), response.getResultMessage());
                    return;
                }
                if (first) {
                    items.clear();
                    requestedPages.clear();
                    requestedPages.put(startNum, true);
                }
                totalCount = response.getTotalCount();
                List<TogetherMediaItem> page = response.getMediaList();
                if (page != null) {
                    for (int i = 0; i < page.size(); i++) {
                        items.put(startNum + i, page.get(i));
                    }
                }
                onPageLoaded(first);
            }

            @Override
            public void onFail(int code, String message) {
                if (first) {
                    showProgress(false);
                }
                requestedPages.delete(startNum);
                onError(code, message);
            }
        });
    }
}
