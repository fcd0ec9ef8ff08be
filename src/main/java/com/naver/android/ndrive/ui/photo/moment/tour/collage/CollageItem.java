/*
 * Binds one slot of an inflated collage layout to the data source entry with the same slot index.
 * The constructor finds the slot by its module id and wires its click listeners. Each listener
 * forwards to the data source, and every one except see-all then redraws the slot through
 * updateContent. updateContent loads the thumbnail, picks the badges and builds a fresh video
 * controller, which isPlaying, stopVideoForRecyclerView and updateVideoView then rely on. Values
 * are read from the data source on each use; the slot keeps only its index and view references.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.collage;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.naver.android.ndrive.api.NdriveSignature;
import com.naver.android.ndrive.common.support.ui.video.ListItemVideoViewController;
import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView;
import com.naver.android.ndrive.data.model.photo.BasePhotoItem;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

public class CollageItem {

    /**
     * Slot view ids are indexed by slot position, so a position must lie in 0..9 and the inflated
     * layout must contain the id for that position.
     */
    private static final int[] moduleIds = new int[]{
            R.id.thumbnail_module_01, R.id.thumbnail_module_02, R.id.thumbnail_module_03, R.id.thumbnail_module_04, R.id.thumbnail_module_05,
            R.id.thumbnail_module_06, R.id.thumbnail_module_07, R.id.thumbnail_module_08, R.id.thumbnail_module_09, R.id.thumbnail_module_10
    };

    private CollageDataSource dataSource;
    private View itemView;
    private int position;

    ImageView thumbnailView;
    CroppedExoVideoView videoView;
    TextView debugInfoView;
    CheckableImageView checkButton;
    TextView runningTimeView;
    TextView gifTypeView;
    TextView bundleCountView;
    ImageView favoriteTypeView;
    TextView seeAllView;
    private Context context;
    /**
     * Stays null until the first updateContent call, so isPlaying must not run before it.
     */
    private ListItemVideoViewController videoController;

    public CollageItem(CollageDataSource dataSource, View layout, int position) {
        context = layout.getContext();
        this.dataSource = dataSource;
        this.position = position;
        // The slot's subtree is found inside the whole collage layout, and bindViews then looks up
        // every child view within that subtree.
        itemView = layout.findViewById(moduleIds[position]);
        bindViews();
    }

    /**
     * Builds an anonymous BasePhotoItem from the data source values for this slot, for the video
     * controller; the file type is "V" for videos and "I" for everything else.
     */
    private BasePhotoItem createPhotoItem() {
        BasePhotoItem item = new BasePhotoItem() {
        };
        item.setFileIdx(dataSource.getFileIdx(position));
        item.setResourceKey(dataSource.getResourceKey(position));
        item.setViewWidth(dataSource.getViewWidth(position));
        item.setViewHeight(dataSource.getViewHeight(position));
        item.setFileType(dataSource.isVideo(position) ? "V" : "I");
        return item;
    }

    private void bindViews() {
        debugInfoView = (TextView) itemView.findViewById(R.id.testVideoInfo);
        thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail);
        videoView = (CroppedExoVideoView) itemView.findViewById(R.id.thumbnailVideoView);
        checkButton = (CheckableImageView) itemView.findViewById(R.id.check_button);
        runningTimeView = (TextView) itemView.findViewById(R.id.running_time_text);
        gifTypeView = (TextView) itemView.findViewById(R.id.gif_type_view);
        bundleCountView = (TextView) itemView.findViewById(R.id.bundle_count_text_view);
        favoriteTypeView = (ImageView) itemView.findViewById(R.id.favorite_type_view);
        seeAllView = (TextView) itemView.findViewById(R.id.see_all_view);

        checkButton.setOnClickListener(this::onCheckButtonClick);
        seeAllView.setOnClickListener(this::onSeeAllViewClick);
        thumbnailView.setOnClickListener(this::onThumbnailClick);
        thumbnailView.setOnLongClickListener(this::onThumbnailLongClick);
    }

    private void onCheckButtonClick(View view) {
        handleCheckClick();
    }

    private void onSeeAllViewClick(View view) {
        handleSeeAllViewClick();
    }

    private void onThumbnailClick(View view) {
        handleThumbnailClick();
    }

    private boolean onThumbnailLongClick(View view) {
        return handleThumbnailLongClick();
    }

    /**
     * In edit mode the thumbnail's activated state and the check button both mirror the checked
     * flag; outside edit mode the button is gone and the thumbnail is never activated.
     */
    private void updateCheckState() {
        if (dataSource.isEditMode()) {
            thumbnailView.setActivated(dataSource.isChecked(position));
            checkButton.setVisibility(View.VISIBLE);
            checkButton.setChecked(dataSource.isChecked(position));
        } else {
            thumbnailView.setActivated(false);
            checkButton.setVisibility(View.GONE);
        }
    }

    public long getFileIdx() {
        return dataSource.getFileIdx(position);
    }

    public View getView() {
        return itemView;
    }

    public boolean isPlaying() {
        return videoController.isPlaying();
    }

    public boolean isVideo() {
        return dataSource.isVideo(position);
    }

    /**
     * The boolean result of the callback is ignored; the slot is redrawn so its check state and
     * badges reflect whatever the data source changed.
     */
    void handleCheckClick() {
        dataSource.onCheckClicked(position);
        updateContent();
    }

    void handleSeeAllViewClick() {
        dataSource.onVisibleShowAllViewClicked(position);
    }

    void handleThumbnailClick() {
        dataSource.onThumbnailClicked(position);
        updateContent();
    }

    /**
     * Returns true so the long press is consumed, and Android then delivers no ordinary click for
     * the same gesture.
     */
    boolean handleThumbnailLongClick() {
        dataSource.onThumbnailLongClicked(position);
        updateContent();
        return true;
    }

    /**
     * Skips the call when updateContent has never run, so it is harmless on a slot that was never
     * drawn.
     */
    public void stopVideoForRecyclerView() {
        if (videoController != null) {
            videoController.stopVideoForRecyclerView();
        }
    }

    public void updateContent() {
        // A new controller is built on every refresh around the same three views, and it replaces
        // the previous one.
        videoController = new ListItemVideoViewController(thumbnailView, videoView, debugInfoView);

        // Stores the absolute position in the slot view's tag, so code that holds only the view
        // can read the position back.
        itemView.setTag(R.id.collage_position, dataSource.getAbsolutePosition(position));

        Uri thumbnailUri = dataSource.getThumbnailUri(position, thumbnailView.getWidth());
        // A null or empty URI clears the image instead of starting a Glide load; otherwise the
        // image cross-fades in over 200 ms, and the album_empty drawable is shown on error.
        if (thumbnailUri != null && !thumbnailUri.toString().isEmpty()) {
            Glide.with(context)
                    .load(thumbnailUri)
                    .error(ContextCompat.getDrawable(context, R.drawable.album_empty))
                    .signature(new NdriveSignature(context, thumbnailUri.toString()))
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into(thumbnailView);
        } else {
            thumbnailView.setImageDrawable(null);
        }
        // All three badges are hidden first, then at most one is shown, in priority order bundle
        // count, then GIF, then running time; for example a video entry with bundle count 3 shows
        // "3" and no running time.
        bundleCountView.setVisibility(View.GONE);
        gifTypeView.setVisibility(View.GONE);
        runningTimeView.setVisibility(View.GONE);
        videoController.resetVideoItemView();
        videoController.resetResourceTag();
        if (dataSource.getItemBundleCount(position) > 0) {
            bundleCountView.setText(String.valueOf(dataSource.getItemBundleCount(position)));
            bundleCountView.setVisibility(View.VISIBLE);
        } else if (dataSource.isGif(position)) {
            gifTypeView.setVisibility(View.VISIBLE);
        } else if (dataSource.isVideo(position)) {
            runningTimeView.setText(dataSource.getVideoRunningTime(position));
            runningTimeView.setVisibility(View.VISIBLE);
        }

        // The debug info view is hidden for non-video entries; for videos its visibility is left
        // as the controller reset it.
        if (!dataSource.isVideo(position)) {
            videoController.getDebugInfoView().setVisibility(View.GONE);
        }

        // The see-all view never appears in edit mode, and when it does appear it hides the
        // protect badge for the same slot.
        boolean isVisibleShowAllView = !dataSource.isEditMode() && dataSource.isVisibleShowAllView(position);
        seeAllView.setVisibility(isVisibleShowAllView ? View.VISIBLE : View.GONE);
        favoriteTypeView.setVisibility(dataSource.isProtect(position) && !isVisibleShowAllView ? View.VISIBLE : View.GONE);

        updateCheckState();
    }

    /**
     * The position parameter shadows the field and is passed only to the controller, while the
     * photo item is still built from this slot's own index. The call does nothing before the first
     * updateContent.
     */
    public void updateVideoView(int position, ListItemVideoViewController.VideoStateInfoListener videoStateInfoListener) {
        if (videoController != null && dataSource != null) {
            videoController.updateVideoView(createPhotoItem(), dataSource.isEditMode(), position, videoStateInfoListener);
        }
    }
}
