package com.naver.android.ndrive.ui.together;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.data.model.together.TogetherItem2;
import com.naver.android.ndrive.data.model.together.TogetherMediaListResponse;
import com.naver.android.ndrive.data.together.TogetherApis;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;

import java.util.function.Consumer;

import retrofit2.Call;

/**
 * A group's files for the main screen's grid, loaded page by page (a page when a cell of it is
 * first drawn), with their thumbnails; a file opens in the image viewer.
 */
public class TogetherGridPresenter extends TogetherMediaPresenter {
    private final Context context;
    private final TogetherListView view;
    private final int groupId;
    private final TogetherApis api;

    // The cover is the screen header's, which this presenter doesn't load yet.
    public TogetherGridPresenter(Context context, TogetherListView view, int groupId, String coverUrl) {
        this.context = context;
        this.view = view;
        this.groupId = groupId;
        this.api = TogetherDataManager.getInstance(context).getApi();
    }

    public int getImageFetcherCount() {
        return getTotalCount();
    }

    public TogetherItem2 getImageItem(int position) {
        return getMediaItem(position);
    }

    /**
     * The group's files from the first page again; what was held is dropped when it arrives.
     */
    public void fetchList() {
        reload();
    }

    /**
     * Loads the page that holds the position unless it is held or on its way.
     */
    public void fetchImageFetcher(int position) {
        fetchPageOf(position);
    }

    @Override
    Call<TogetherMediaListResponse> requestPage(int startNum, int pagingCount) {
        return api.getMediaList(groupId, startNum, pagingCount);
    }

    @Override
    void showProgress(boolean shown) {
        if (shown) {
            view.showProgressView();
        } else {
            view.hideProgressView();
        }
    }

    @Override
    void onPageLoaded(boolean first) {
        view.notifyGridView();
    }

    @Override
    void onError(int errorCode, String errorMessage) {
        view.showErrorDialogView(ServerType.NPHOTO, errorCode, errorMessage);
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
