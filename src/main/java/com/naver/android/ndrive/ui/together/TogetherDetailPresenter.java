/*
 * Shows one group content's files through TogetherDetailView, with the paging handled by
 * TogetherMediaPresenter. That base class calls back into this class for the API call that loads a
 * page, for the progress view, for redraws and for errors. This class also keeps a set of checked
 * files keyed by list position, and clears it whenever the first page is loaded again. The static
 * thumbnail loader is used by this class and by TogetherGridPresenter.
 */
package com.naver.android.ndrive.ui.together;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.data.model.together.TogetherItem2;
import com.naver.android.ndrive.data.model.together.TogetherMediaItem;
import com.naver.android.ndrive.data.model.together.TogetherMediaListResponse;
import com.naver.android.ndrive.data.together.TogetherApis;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.ui.common.ThumbnailType;

import java.util.function.Consumer;

import retrofit2.Call;

/**
 * Loads one group content's files page by page (a page when a cell of it is first drawn), keeps
 * which of them are checked and loads their thumbnails.
 */
public class TogetherDetailPresenter extends TogetherMediaPresenter {
    private final Context context;
    private final TogetherDetailView view;
    private final int groupId;
    private final long contentId;
    private final TogetherApis api;

    /**
     * Maps each checked position to its file and holds only positions whose page was loaded when
     * they were checked.
     */
    private final SparseArray<TogetherMediaItem> checkedItems = new SparseArray<>();

    public TogetherDetailPresenter(Context context, TogetherDetailView view, int groupId, long contentId) {
        this.context = context;
        this.view = view;
        this.groupId = groupId;
        this.contentId = contentId;
        this.api = TogetherDataManager.getInstance(context).getApi();
    }

    /**
     * This is the server's total, not the number loaded, so getItem gives null for positions whose
     * page hasn't arrived.
     */
    public int getCount() {
        return getTotalCount();
    }

    public TogetherMediaItem getItem(int position) {
        return getMediaItem(position);
    }

    /**
     * The first page again; what was held is dropped when it arrives.
     */
    public void requestList() {
        reload();
    }

    /**
     * Loads the page that holds the position unless it is held or on its way.
     */
    public void fetch(int position) {
        fetchPageOf(position);
    }

    @Override
    Call<TogetherMediaListResponse> requestPage(int startNum, int pagingCount) {
        // Uses this content's list, with startNum and pagingCount as the base class chose them.
        return api.getContentMediaList(groupId, contentId, startNum, pagingCount);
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
        // After a fresh first page a position may hold a different file, so the old checks are
        // dropped.
        if (first) {
            checkedItems.clear();
        }
        view.updateCount(getTotalCount());
        view.notifyListView();
    }

    @Override
    void onError(int errorCode, String errorMessage) {
        view.showErrorDialogView(errorCode, errorMessage);
    }

    public boolean isChecked(int position) {
        // A position counts as checked exactly when it has an entry in the map.
        return checkedItems.get(position) != null;
    }

    public void toggleChecked(int position) {
        if (isChecked(position)) {
            checkedItems.remove(position);
        } else if (getMediaItem(position) != null) {
            checkedItems.put(position, getMediaItem(position));
        }
    }

    public void loadDriveThumbnail(Context context, TogetherItem2 item, ImageView imageView,
                                   Consumer<Drawable> onLoaded, @Nullable Runnable onFailed) {
        // A placeholder of 0 means the view shows nothing while the image loads.
        loadThumbnail(context, item, imageView, 0, onLoaded, onFailed);
    }

    public void requestCroppedThumbnail(TogetherItem2 item, ImageView imageView) {
        // Shows the loading image while waiting, with no callbacks.
        loadThumbnail(context, item, imageView, R.drawable.image_loading, null, null);
    }

    /**
     * The file's cropped thumbnail (an audio file's album art) over the placeholder (0: none);
     * onLoaded gets the image, onFailed runs when there is none.
     */
    static void loadThumbnail(Context context, TogetherItem2 item, ImageView imageView, int placeholderResId,
                              @Nullable final Consumer<Drawable> onLoaded, @Nullable final Runnable onFailed) {
        // A null URL loads null, so the listener's failure path runs.
        String url = item.getThumbnailUrl();
        Glide.with(context)
                .load((url == null) ? null : ThumbnailType.getCropType(context).append(url))
                .centerCrop()
                .placeholder(placeholderResId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (onFailed != null) {
                            onFailed.run();
                        }
                        // Returning false lets Glide go on and update the view itself after the
                        // callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (onLoaded != null) {
                            onLoaded.accept(resource);
                        }
                        // Returning false lets Glide still put the image into imageView after
                        // onLoaded has it.
                        return false;
                    }
                })
                .into(imageView);
    }
}
