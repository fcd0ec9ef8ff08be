package com.naver.android.ndrive.ui.together;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.together.TogetherItem2;
import com.naver.android.ndrive.data.model.together.TogetherMediaListResponse;
import com.naver.android.ndrive.data.together.TogetherApis;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;

import java.util.List;
import java.util.function.Consumer;

/**
 * A group's files for the main screen's grid, loaded page by page (a page when a cell of it is
 * first drawn), with their thumbnails; a file opens in the image viewer.
 */
public class TogetherGridPresenter {
    private static final int PAGING_COUNT = 100;

    private final Context context;
    private final TogetherListView view;
    private final int groupId;
    private final TogetherApis api;

    // By position; a page not loaded yet leaves its positions empty.
    private final SparseArray<TogetherItem2> images = new SparseArray<>();
    private final SparseBooleanArray requestedPages = new SparseBooleanArray();
    private int imageCount;

    // The cover is the screen header's, which this presenter doesn't load yet.
    public TogetherGridPresenter(Context context, TogetherListView view, int groupId, String coverUrl) {
        this.context = context;
        this.view = view;
        this.groupId = groupId;
        this.api = TogetherDataManager.getInstance(context).getApi();
    }

    public int getImageFetcherCount() {
        return imageCount;
    }

    public TogetherItem2 getImageItem(int position) {
        return images.get(position);
    }

    /**
     * The group's files from the first page again; what was held is dropped when it arrives.
     */
    public void fetchList() {
        view.showProgressView();
        requestedPages.clear();
        requestPage(0, true);
    }

    /**
     * Loads the page that holds the position unless it is held or on its way.
     */
    public void fetchImageFetcher(int position) {
        if (position < 0 || position >= imageCount || images.get(position) != null) {
            return;
        }
        int startNum = position / PAGING_COUNT * PAGING_COUNT;
        if (!requestedPages.get(startNum)) {
            requestPage(startNum, false);
        }
    }

    private void requestPage(final int startNum, final boolean first) {
        requestedPages.put(startNum, true);
        api.getMediaList(groupId, startNum, PAGING_COUNT).enqueue(new ApiCallback<TogetherMediaListResponse>() {
            @Override
            public void onSuccess(TogetherMediaListResponse response) {
                if (first) {
                    view.hideProgressView();
                }
                if (!ApiHelper.isSuccess(ServerType.NPHOTO, response, TogetherMediaListResponse.class)) {
                    requestedPages.delete(startNum);
                    view.showErrorDialogView(ServerType.NPHOTO, response.getResultCode(), response.getResultMessage());
                    return;
                }
                if (first) {
                    images.clear();
                }
                imageCount = response.getTotalCount();
                List<? extends TogetherItem2> page = response.getMediaList();
                if (page != null) {
                    for (int i = 0; i < page.size(); i++) {
                        images.put(startNum + i, page.get(i));
                    }
                }
                view.notifyGridView();
            }

            @Override
            public void onFail(int code, String message) {
                if (first) {
                    view.hideProgressView();
                }
                requestedPages.delete(startNum);
                view.showErrorDialogView(ServerType.NPHOTO, code, message);
            }
        });
    }

    public void loadDriveThumbnail(Context context, TogetherItem2 item, ImageView imageView,
                                   Consumer<Drawable> onLoaded, @Nullable Runnable onFailed) {
        TogetherDetailPresenter.loadThumbnail(context, item, imageView, 0, onLoaded, onFailed);
    }

    public void requestCroppedThumbnail(TogetherItem2 item, ImageView imageView, Runnable onFailed, int placeholderResId) {
        TogetherDetailPresenter.loadThumbnail(context, item, imageView, placeholderResId, null, onFailed);
    }

    public void startPhotoViewerImageItem(int position) {
        TogetherItem2 item = getImageItem(position);
        if (item != null && item.getThumbnailUrl() != null) {
            ProfileImageViewerActivity.startActivity(context, ThumbnailType.TYPE_RESIZE_1280.append(item.getThumbnailUrl()));
        }
    }
}
