/*
 * Binds one photo or video cell of the photo grid. bind reads the item at its position from the
 * container's item fetcher, sets the video-length, protect, GIF and upload badges, loads the image
 * with Glide and routes click and long-click to the container's listener. Items still being
 * uploaded (MyPhotoTransferItem) load from their local path and show a transfer badge that
 * updateTransferStatus can refresh without a rebind. The first cell bound with a measured size
 * records its width and height in the shared container, and later loads use that size for the crop
 * type and the Glide override. Every bind creates a new video controller, which isPlaying,
 * updateVideoView and stopVideoForRecyclerView go through.
 */
package com.naver.android.ndrive.ui.photo.my.holder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.ndrive.api.NdriveSignature;
import com.naver.android.ndrive.common.support.ui.video.ListItemVideoViewController;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.core.databinding.PhotoMyItemBinding;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem;
import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.ui.common.Thumbnail;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.photo.PhotoPreviewVideoViewHolder;
import com.naver.android.ndrive.ui.photo.my.MyPhotoRecyclerViewAdapter;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.ndrive.utils.DriveUrls;
import com.naver.android.ndrive.utils.ResourceUtils;
import com.naver.android.ndrive.utils.UiUtilsKt;
import com.nhn.android.ndrive.R;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class PhotoViewHolder extends RecycleAwareViewHolder implements PhotoPreviewVideoViewHolder {

    private PhotoMyItemBinding binding;
    private MyPhotoRecyclerViewAdapter.ItemDataContainer dataContainer;
    /**
     * Photo from the last bind, or null when that slot was empty; isVideo, updateTransferStatus
     * and updateVideoView read it.
     */
    private MyPhoto item;
    private ListItemVideoViewController videoViewController;

    public PhotoViewHolder(@NonNull PhotoMyItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Uses 6 dp for five or more columns and 9 dp otherwise; e.g. a 5-column timeline gives 6 dp
     * around the check mark.
     */
    private void setCheckImagePadding(int columnCount) {
        int cellPaddingDp = columnCount >= 5 ? 6 : 9;
        int cellPadding = UiUtilsKt.toPx(cellPaddingDp);
        binding.photoMyCheckImage.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
    }

    /**
     * A non-empty href means a local file, which is loaded directly with no thumbnail request.
     * Otherwise a small FF48 thumbnail is requested first. The full image is the download URL for
     * a GIF when animation is on, or else a crop-type thumbnail chosen from the cell width.
     * Returns early when the view is null or getActivity yields no Activity.
     */
    private void loadThumbnail(ImageView view, PropStat item, String href) {
        Activity context = ActivityUtils.getActivity(itemView.getContext());
        if (view == null || context == null) {
            return;
        }

        Uri thumbnailUrl = null;
        Uri photoUrl = null;
        int[] sizes = dataContainer.getViewSize();
        if (StringUtils.isEmpty(href)) {
            // The shared size recorded by bind takes precedence over this view's own width, which
            // is 0 before layout.
            int viewWidth = sizes == null ? view.getWidth() : sizes[0];
            ThumbnailType thumbnailType = ThumbnailType.getCropType(viewWidth);
            thumbnailUrl = ThumbnailUrl.buildPhotoUrl(item, ThumbnailType.TYPE_FF48);

            if (dataContainer.isAnimateGifImage() && StringUtils.equalsIgnoreCase(item.getExtension(), "gif")) {
                photoUrl = DriveUrls.getDownloadUrl(item.getResourceKey());
            } else {
                photoUrl = ThumbnailUrl.buildPhotoUrl(item, thumbnailType);
            }
        } else {
            // local file that is still being uploaded
            photoUrl = Uri.fromFile(new File(href));
        }

        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Shows the empty-album drawable when no URL could be built.
        if (photoUrl == null) {
            view.setImageResource(R.drawable.album_empty);
            return;
        }

        // The signature is keyed on the URL string, and the override uses the shared width when
        // one is known. The load runs at low priority with a 200 ms cross-fade.
        Glide.with(context)
             .load(photoUrl)
             .thumbnail(Thumbnail.makeRequestBuilder(context, thumbnailUrl, view.getWidth(), view.getHeight()))
             .signature(new NdriveSignature(context, photoUrl.toString()))
             .override(sizes == null ? -1 : sizes[0])
             .centerCrop()
             .priority(Priority.LOW)
             .transition(DrawableTransitionOptions.withCrossFade(200))
             .into(new DrawableImageViewTarget(view) {
                 // After the normal display step, a GifDrawable is set again, made visible and
                 // started if it is not already running, but only when GIF animation is enabled.
                 @Override
                 public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                     super.onResourceReady(resource, transition);
                     if (dataContainer.isAnimateGifImage()
                             && resource instanceof GifDrawable) {
                         view.setImageDrawable(resource);
                         if (!resource.isVisible()) {
                             resource.setVisible(true, false);
                         }
                         if (!((GifDrawable) resource).isRunning()) {
                             ((GifDrawable) resource).start();
                         }
                     }
                 }
             });
    }

    /**
     * Only transfer items pass their href, which sends loadThumbnail down the local-file path.
     */
    private void bindThumbnail(MyPhoto myPhoto) {
        if (myPhoto instanceof MyPhotoTransferItem) {
            loadThumbnail(binding.photoMyThumbnailImage, ModelConverter.toPropStat(myPhoto), myPhoto.getHref());
        } else {
            loadThumbnail(binding.photoMyThumbnailImage, ModelConverter.toPropStat(myPhoto), null);
        }
    }

    /**
     * Returns true so the long click is consumed by this handler.
     */
    private boolean onThumbnailLongClick(View v) {
        notifyLongClick(v);
        return true;
    }

    /**
     * The thumbnail area and the check mark share the same click and long-click handlers, and both
     * forward the adapter position at the moment of the click.
     */
    private void setClickListeners() {
        View.OnClickListener onClickListener = this::notifyClick;
        View.OnLongClickListener onLongClickListener = this::onThumbnailLongClick;
        binding.thumbnailLayout.setOnClickListener(onClickListener);
        binding.photoMyCheckImage.setOnClickListener(onClickListener);
        binding.thumbnailLayout.setOnLongClickListener(onLongClickListener);
        binding.photoMyCheckImage.setOnLongClickListener(onLongClickListener);
    }

    /**
     * Status 1 hides both indicators, 6 shows the uploadLoading view, 5 shows the failure icon and
     * any other value shows the standby icon.
     */
    private void updateUploadStatus(TransferEntity transferItem) {
        // transfer status codes of the transfer entity
        switch (transferItem.getStatus()) {
            case 1:
                binding.uploadLoading.setVisibility(View.GONE);
                binding.uploadStatus.setVisibility(View.GONE);
                break;
            case 6:
                binding.uploadStatus.setVisibility(View.GONE);
                binding.uploadLoading.setVisibility(View.VISIBLE);
                break;
            case 5:
                binding.uploadLoading.setVisibility(View.GONE);
                binding.uploadStatus.setImageResource(R.drawable.mobile_icon_20_upload_failure);
                binding.uploadStatus.setVisibility(View.VISIBLE);
                break;
            default:
                binding.uploadLoading.setVisibility(View.GONE);
                binding.uploadStatus.setImageResource(R.drawable.mobile_icon_20_upload_standby);
                binding.uploadStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resets alpha, check activation and the upload badge first because holders are reused across
     * items.
     */
    public void bind(int position, MyPhotoRecyclerViewAdapter.ItemDataContainer dataContainer) {
        this.dataContainer = dataContainer;

        // The first bind after layout stores the measured size once; before layout, width and
        // height are 0 and nothing is stored.
        if((dataContainer.getViewSize() == null) && binding.photoMyThumbnailImage.getWidth() !=0 && binding.photoMyThumbnailImage.getHeight() != 0) {
            dataContainer.setViewSize(new int[]{binding.photoMyThumbnailImage.getWidth(), binding.photoMyThumbnailImage.getHeight()});
        }

        // A new controller is created on each bind and replaces the one used for the previous
        // item.
        videoViewController = new ListItemVideoViewController(binding.photoMyThumbnailImage, binding.thumbnailVideoView, binding.testVideoInfo);
        BaseItemFetcher itemFetcher = dataContainer.getItemFetcher();
        Timeline timeline = dataContainer.getTimeline();

        MyPhoto myPhoto = (MyPhoto) itemFetcher.getItem(position);
        binding.uploadStatus.setVisibility(View.GONE);
        itemView.setAlpha(1f);
        binding.photoMyCheckImage.setActivated(false);
        int accessibilityDescription = R.string.accessibility_not_checked;

        // A missing item or an empty file id clears the image, the badges, the listeners and the
        // field item.
        if (myPhoto == null || StringUtils.isEmpty(myPhoto.getFileId())) {
            this.item = null;
            Glide.with(itemView.getContext()).clear(binding.photoMyThumbnailImage);
            binding.uploadLoading.setVisibility(View.GONE);
            binding.runningTimeText.setVisibility(View.GONE);
            binding.favoriteTypeView.setVisibility(View.GONE);
            binding.gifTypeView.setVisibility(View.GONE);
            binding.thumbnailLayout.setOnClickListener(null);
            binding.photoMyCheckImage.setOnClickListener(null);
            binding.thumbnailLayout.setOnLongClickListener(null);
            binding.photoMyCheckImage.setOnLongClickListener(null);
        } else {
            this.item = myPhoto;
            // The duration badge appears only for videos outside the year timeline, and the
            // protect and GIF badges follow the same year rule.
            if (myPhoto.isVideo() && !timeline.isYear()) {
                binding.runningTimeText.setVisibility(View.VISIBLE);
                binding.runningTimeText.setText(myPhoto.getRunningTime());
            } else {
                binding.runningTimeText.setVisibility(View.GONE);
            }

            int favoriteVisibility = myPhoto.isProtect() && !timeline.isYear() ? View.VISIBLE : View.GONE;
            binding.favoriteTypeView.setVisibility(favoriteVisibility);

            // The extension comes from href when it is present, otherwise from a mediaType
            // containing gif. The GIF badge shows only when GIF animation is off.
            String extension = "";
            if (myPhoto.getHref() != null && !myPhoto.getHref().isBlank()) {
                extension = FilenameUtils.getExtension(myPhoto.getHref());
            } else if (myPhoto.mediaType.contains("gif")) {
                extension = "gif";
            }
            int gifVisibility = !dataContainer.isAnimateGifImage()
                    && StringUtils.equalsIgnoreCase(extension, "gif")
                    && !timeline.isYear() ? View.VISIBLE : View.GONE;
            binding.gifTypeView.setVisibility(gifVisibility);

            bindThumbnail(myPhoto);
            // Normal mode hides the check mark. Other modes show it, switch the tint selector and
            // set activation from the fetcher's checked state at this position.
            if (dataContainer.getListMode().isNormalMode()) {
                binding.photoMyThumbnailImageState.setImageResource(R.drawable.thumbnail_tint_selector);
                binding.thumbnailLayout.setActivated(false);
                binding.photoMyCheckImage.setVisibility(View.GONE);
            } else {
                binding.photoMyThumbnailImageState.setImageResource(R.drawable.thumbnail_tint_check_selector);
                binding.thumbnailLayout.setActivated(itemFetcher.isChecked(position));
                binding.photoMyCheckImage.setVisibility(View.VISIBLE);
                binding.photoMyCheckImage.setActivated(itemFetcher.isChecked(position));
                accessibilityDescription = itemFetcher.isChecked(position) ? R.string.accessibility_checked : R.string.accessibility_not_checked;
                binding.photoMyCheckImage.setContentDescription(
                        ResourceUtils.getString(accessibilityDescription) + ", " + FilenameUtils.getName(myPhoto.getHref())
                );
                setCheckImagePadding(timeline.getColumn());
            }

            // The debug info view is hidden for photos and left unchanged for videos.
            if (!myPhoto.isVideo()) {
                videoViewController.getDebugInfoView().setVisibility(View.GONE);
            }

            // Uploading items show their status badge, and in edit mode they also lose the check
            // mark and drop to half opacity.
            if (myPhoto instanceof MyPhotoTransferItem) {
                updateUploadStatus(((MyPhotoTransferItem) myPhoto).getTransferItem());
                if (dataContainer.getListMode().isEditMode()) {
                    binding.photoMyCheckImage.setVisibility(View.GONE);
                    itemView.setAlpha(0.5f);
                }
            } else {
                binding.uploadLoading.setVisibility(View.GONE);
            }
            setClickListeners();
        }

        // Runs for any non-null item that has an href, including one with an empty file id. It
        // prefixes the checked state only while the check mark is visible, then adds the file
        // name.
        if (myPhoto != null && myPhoto.getHref() != null) {
            StringBuilder contentDescription = new StringBuilder();
            if (binding.photoMyCheckImage.getVisibility() == View.VISIBLE) {
                contentDescription.append(ResourceUtils.getString(itemFetcher.isChecked(position)
                        ? R.string.accessibility_checked : accessibilityDescription)).append(", ");
            }

            contentDescription.append(FilenameUtils.getName(myPhoto.getHref()));
            binding.photoMyThumbnailImage.setContentDescription(contentDescription.toString());
        }
        binding.photoMyThumbnailImage.requestLayout();
        // The controller's video view and resource tag are reset at the end of every bind.
        videoViewController.resetVideoItemView();
        videoViewController.resetResourceTag();
    }

    /**
     * Uses the adapter position at click time rather than the bind position, and does nothing
     * before the first bind or when no listener is set.
     */
    void notifyClick(View v) {
        if (dataContainer != null && dataContainer.getOnItemClickListener() != null) {
            dataContainer.getOnItemClickListener().onItemClick(v, getAdapterPosition());
        }
    }

    public MyPhoto getItem() {
        return item;
    }

    void notifyLongClick(View v) {
        if (dataContainer != null && dataContainer.getOnItemClickListener() != null) {
            dataContainer.getOnItemClickListener().onItemLongClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean isPlaying() {
        return videoViewController != null && videoViewController.isPlaying();
    }

    @Override
    public boolean isVideo() {
        // False while no non-empty item is bound.
        return item != null ? item.isVideo() : false;
    }

    /**
     * Skips clearing when the Activity is finishing or destroyed, because Glide.with rejects a
     * destroyed Activity.
     */
    @Override
    public void onRecycled() {
        if (!ActivityUtils.isFinishingOrDestroyed(itemView.getContext())) {
            Glide.with(itemView.getContext()).clear(binding.photoMyThumbnailImage);
            stopVideoForRecyclerView();
        }
    }

    @Override
    public void stopVideoForRecyclerView() {
        if (videoViewController != null && isVideo()) {
            videoViewController.stopVideoForRecyclerView();
        }
    }

    /**
     * Writes the new status into the held transfer entity and redraws only the badge; it does
     * nothing when the bound item is not a transfer item.
     */
    public void updateTransferStatus(int status) {
        if (item instanceof MyPhotoTransferItem) {
            TransferEntity transferEntity = ((MyPhotoTransferItem) item).getTransferItem();
            transferEntity.setStatus(status);
            updateUploadStatus(transferEntity);
        }
    }

    /**
     * Passes the bound item, the edit-mode flag and the position to the controller, and does
     * nothing when no item is bound.
     */
    @Override
    public boolean updateVideoView(int position, ListItemVideoViewController.VideoStateInfoListener videoStateInfoListener) {
        if(videoViewController != null && item != null) {
            videoViewController.updateVideoView(item, dataContainer.getListMode().isEditMode(), position, videoStateInfoListener);
            return false;
        }

        return false;
    }
}
