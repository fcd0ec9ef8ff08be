/*
 * Binds one device photo or video cell and wires its taps to the container's click listener. bind
 * loads the thumbnail with Glide and sets the GIF, favorite and duration badges. Then, depending
 * on the timeline (year, month or daily) and the list mode, it shows a check box or an upload
 * button and tints the cell to match. In add mode, a file at or over the user's maximum size is
 * covered by an overlay and the cell is disabled. bind stores the item and container in fields and
 * creates a new video controller. The video hooks (updateVideoView, isPlaying,
 * stopVideoForRecyclerView, onRecycled) rely on that state, so they do nothing useful before the
 * first bind.
 */
package com.naver.android.ndrive.ui.photo.device.holder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.naver.android.ndrive.common.support.ui.video.ListItemVideoViewController;
import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView;
import com.naver.android.ndrive.common.support.utils.AccessibilityUtils;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.photo.PhotoPreviewVideoViewHolder;
import com.naver.android.ndrive.ui.photo.device.DeviceMediaRecyclerViewAdapter;
import com.naver.android.ndrive.ui.photo.my.holder.RecycleAwareViewHolder;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.ResourceUtils;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.nhn.android.ndrive.R;

import java.util.Set;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class DeviceMediaItemViewHolder extends RecycleAwareViewHolder implements PhotoPreviewVideoViewHolder{
    private ViewGroup thumbnailContainer;
    private CroppedExoVideoView videoView;
    private TextView videoInfoText;
    private SquareImageView imageView;
    private SquareImageView checkBackgroundView;
    private TextView runningTimeText;
    private ImageView uploadButton;
    private CheckableImageView checkImage;
    private TextView gifTypeView;
    private ImageView favoriteIcon;

    private TextView exceedMaxFileSizeText;
    private View exceedMaxFileSizeLayout;
    /**
     * Set on each bind and may be null when the fetcher has no item at that position. isVideo and
     * updateVideoView guard against null.
     */
    private DeviceMediaData mediaData;
    
    private ListItemVideoViewController videoViewController;
    private DeviceMediaRecyclerViewAdapter.ItemDataContainer itemDataContainer;

    /**
     * Read once from user preferences when the holder is created. handleUploadClick compares with
     * >, updateExceedState with >=, and the overlay text shows this limit.
     */
    private final long maxFileSize;

    public DeviceMediaItemViewHolder(@NonNull View itemView) {
        super(itemView);
        thumbnailContainer = itemView.findViewById(R.id.device_media_image_container);
        videoView = itemView.findViewById(R.id.device_media_videoView);
        videoInfoText = itemView.findViewById(R.id.test_video_Info);
        imageView = itemView.findViewById(R.id.device_media_image);
        checkBackgroundView = itemView.findViewById(R.id.device_media_check_background_image);
        runningTimeText = itemView.findViewById(R.id.running_time_text);
        uploadButton = itemView.findViewById(R.id.device_media_upload_button);
        checkImage = itemView.findViewById(R.id.device_media_check_image);
        gifTypeView = itemView.findViewById(R.id.gif_type_view);
        favoriteIcon = itemView.findViewById(R.id.favoriteView);
        maxFileSize = UserPreferences.getInstance(itemView.getContext()).getMaxFileSize();

        exceedMaxFileSizeLayout = itemView.findViewById(R.id.exceed_max_file_size_layout);
        exceedMaxFileSizeText = itemView.findViewById(R.id.exceed_max_file_size_view);
    }

    /**
     * Reports the adapter position, while the thumbnail click passes the fetcher position;
     * listeners must not mix the two.
     */
    private boolean handleLongClick(DeviceMediaRecyclerViewAdapter.ItemDataContainer itemDataContainer, View view) {
        return itemDataContainer.getOnItemClickListener().onItemLongClick(view, getAdapterPosition());
    }

    private void handleItemClick(DeviceMediaRecyclerViewAdapter.ItemDataContainer itemDataContainer, View view) {
        itemDataContainer.getOnItemClickListener().onItemClick(view, getAdapterPosition());
    }

    /**
     * In normal mode, a file larger than the maximum triggers the max-size callback instead of an
     * upload. For example, with a maximum of 100, a 150-byte file gets the callback and a 100-byte
     * file is uploaded. In other modes a tap on the button counts as an ordinary item tap.
     */
    private void handleUploadClick(@NonNull DeviceMediaRecyclerViewAdapter.ItemDataContainer itemDataContainer, @NonNull DeviceMediaData mediaData, View view) {
        if (itemDataContainer.getListMode().isNormalMode()) {
            if (mediaData.getFileSize() > maxFileSize) {
                itemDataContainer.getOnItemClickListener().onMaxSizeExceededItemClick();
            } else {
                itemDataContainer.getOnItemClickListener().onItemUploadClick(view, getAdapterPosition());
            }
        } else {
            itemDataContainer.getOnItemClickListener().onItemClick(view, getAdapterPosition());
        }
    }

    private void handleMaxSizeClick(DeviceMediaRecyclerViewAdapter.ItemDataContainer itemDataContainer, View view) {
        // When the maximum is at or above this fixed threshold, taps on the overlay are ignored.
        if (maxFileSize < 53687091200L) {
            itemDataContainer.getOnItemClickListener().onMaxSizeExceededItemClick();
        }
    }

    /**
     * In normal mode only the check box is hidden and the upload button keeps the GONE state set
     * in bind. In other modes the check box replaces the button. In normal or add-all mode the
     * button is then shown only when the status is not 1 and the item is not in the tried-upload
     * set. In add-all mode this rule overrides the GONE set just above.
     */
    private void updateUploadButton(int fetcherPosition, @NonNull DeviceMediaData mediaData, Set<DeviceMediaData> triedUploadItemSet) {
        if (itemDataContainer.getListMode().isNormalMode()) {
            checkImage.setVisibility(View.GONE);
        } else {
            uploadButton.setVisibility(View.GONE);
            checkImage.setVisibility(View.VISIBLE);
            checkImage.setChecked(itemDataContainer.getItemFetcher().isChecked(fetcherPosition));
        }

        if (itemDataContainer.getListMode().isNormalMode() || itemDataContainer.getListMode().isAddAllPhotoVideoMode()) {
            boolean isNotAlreadyUploadedOrDuplicated = mediaData.getStatus() != 1 && !triedUploadItemSet.contains(mediaData);
            updateTransferStatus(isNotAlreadyUploadedOrDuplicated);
        }
    }

    private void updateExceedState(@NonNull DeviceMediaData mediaData, boolean isSharedEnabled) {
        // Items outside add mode are never disabled or covered here.
        if(!itemDataContainer.getListMode().isAddMode()) {
            return; // nothing to do in the other list mode.
        }

        if (!isSharedEnabled && mediaData.getFileSize() >= maxFileSize) {
            exceedMaxFileSizeLayout.setVisibility(View.VISIBLE);
            exceedMaxFileSizeText.setText(itemView.getContext().getString(R.string.item_exceed_max_file_size, SpaceUtils.INSTANCE.getReadableFileSize(maxFileSize, null)));
            // Disabling the whole item view blocks its taps. The else branch must re-enable it,
            // because recycled holders may have been disabled for a previous item.
            itemView.setEnabled(false);
        } else {
            exceedMaxFileSizeLayout.setVisibility(View.GONE);
            itemView.setEnabled(true);
        }
    }

    private void updateEditModeCheck(int fetcherPosition, @NonNull DeviceMediaData mediaData) {
        // Only EDIT mode shows the check box, ticked from the fetcher's checked state. Every other
        // mode hides it.
        switch (itemDataContainer.getListMode()) {
            case EDIT:
                checkImage.setVisibility(View.VISIBLE);

                if (itemDataContainer.getItemFetcher().isChecked(fetcherPosition)) {
                    checkImage.setChecked(true);
                } else {
                    checkImage.setChecked(false);
                }
                break;
            default:
                checkImage.setVisibility(View.GONE);
                break;
        }
    }

    private void bindYearTimeline(int fetcherPosition, @NonNull DeviceMediaData mediaData) {
    }

    private void updateDurationText(@NonNull DeviceMediaData mediaData) {
        // Shown only for videos, and never on the year timeline, which is why this runs after the
        // timeline branch for every timeline.
        if (mediaData.isVideo() && !itemDataContainer.getTimeline().isYear()) {
            runningTimeText.setVisibility(View.VISIBLE);
            runningTimeText.setText(DateTimeUtilsKt.toDurationTimeString(mediaData.getDuration()));
        } else {
            runningTimeText.setVisibility(View.GONE);
        }
    }

    public void bind(int fetcherPosition,
                     boolean isSharedEnabled,
                     Set<DeviceMediaData> triedUploadItemSet,
                     final DeviceMediaRecyclerViewAdapter.ItemDataContainer itemDataContainer) {
        // May be null. The else branch below then removes every click listener.
        final DeviceMediaData mediaData = itemDataContainer.getItemFetcher().getItem(fetcherPosition);

        this.itemDataContainer = itemDataContainer;
        this.mediaData = mediaData;

        // A new controller replaces the previous one on every bind, including binds with no data,
        // so the video hooks always act on the current item.
        videoViewController = new ListItemVideoViewController(imageView, videoView, videoInfoText);

        if (mediaData != null && mediaData.getData() != null) {
            Uri uri = ThumbnailUrl.buildFileUri(mediaData.getData());

            // Clearing first makes the placeholder below null, so a recycled cell does not show
            // the previous item's picture while loading.
            imageView.setImageDrawable(null);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(itemView.getContext())
                 .asBitmap()
                 .load(uri)
                 .error(ContextCompat.getDrawable(itemView.getContext(), R.drawable.album_empty))
                 .placeholder(imageView.getDrawable())
                 .transition(BitmapTransitionOptions.withCrossFade(200))
                 .into(imageView);
            imageView.setContentDescription(FilenameUtils.getName(mediaData.getData())
                    + ", " + itemView.getContext().getString(R.string.accessibility_picker_viewer));

            // GIF type decorator
            boolean isGIF = StringUtils.equalsIgnoreCase(FilenameUtils.getExtension(mediaData.getData()), "gif");
            // The extension check ignores case, so "clip.GIF" and "clip.gif" both show the badge.
            gifTypeView.setVisibility(isGIF ? View.VISIBLE : View.GONE);

            // The star appears only when the item's favorite value is above 0 and favorite sync is
            // on in settings.
            boolean hasFavorite = mediaData.getFavorite() > 0
                    && SettingsPreferences.getInstance().getSyncFavorite();
            favoriteIcon.setVisibility(hasFavorite ? View.VISIBLE : View.GONE);

            // Hidden by default. Only the daily timeline can show it again, and add-all mode swaps
            // its icon.
            uploadButton.setVisibility(View.GONE);
            if (itemDataContainer.getListMode().isAddAllPhotoVideoMode()) {
                uploadButton.setImageResource(R.drawable.mobile_badge_gallery_uploard);
            }

            final Timeline timeline = itemDataContainer.getTimeline();
            // Only one of these branches runs, and it sets the check box that the tint logic below
            // reads.
            if (timeline.isYear()) {
                bindYearTimeline(fetcherPosition, mediaData);
            } else if (timeline.isMonth()) {
                updateEditModeCheck(fetcherPosition, mediaData);
            } else if (timeline.isDaily()) {
                updateUploadButton(fetcherPosition, mediaData, triedUploadItemSet);
            }
            updateDurationText(mediaData);

            // Must run after the timeline branch. The selector background is activated when the
            // visible check box is ticked; otherwise the plain tint is used and deactivated.
            if (checkImage.getVisibility() == View.VISIBLE) {
                checkBackgroundView.setBackgroundResource(R.drawable.thumbnail_tint_check_selector);
                checkBackgroundView.setActivated(checkImage.isChecked());
            } else {
                checkBackgroundView.setBackgroundResource(R.drawable.thumbnail_tint_selector);
                checkBackgroundView.setActivated(false);
            }

            if (!mediaData.isVideo()) {
                // The debug info view is hidden for photos. For videos it is left as the
                // controller sets it.
                videoViewController.getDebugInfoView().setVisibility(View.GONE);
            }

            if (itemDataContainer.getOnItemClickListener() != null) {
                /**
                 * 클릭 이벤트
                 */
                thumbnailContainer.setOnClickListener(view -> itemDataContainer.getOnItemClickListener().onThumbnailClick(view, fetcherPosition));
                thumbnailContainer.setOnLongClickListener(view -> handleLongClick(itemDataContainer, view));
                checkImage.setOnClickListener(view -> handleItemClick(itemDataContainer, view));
                // The description reflects the checked state at bind time and ends with the file
                // name.
                checkImage.setContentDescription(ResourceUtils.getString(itemDataContainer.getItemFetcher().isChecked(fetcherPosition)
                        ? R.string.accessibility_checked : R.string.accessibility_not_checked) + ", " + FilenameUtils.getName(mediaData.getData()));
                AccessibilityUtils.asCheckBox(checkImage);
                uploadButton.setContentDescription(FilenameUtils.getName(mediaData.getData()) + ", " + ResourceUtils.getString(R.string.description_upload));
                uploadButton.setOnClickListener(view -> handleUploadClick(itemDataContainer, mediaData, view));
                exceedMaxFileSizeLayout.setOnClickListener(view -> handleMaxSizeClick(itemDataContainer, view));
            }

            // Runs after the listeners are set, so a disabled item still has them attached but the
            // disabled view blocks taps.
            updateExceedState(mediaData, isSharedEnabled);

        } else {
            // With no item, the listeners are removed so taps on a recycled cell cannot act on the
            // previous item.
            thumbnailContainer.setOnClickListener(null);
            thumbnailContainer.setOnLongClickListener(null);
            checkImage.setOnClickListener(null);
            uploadButton.setOnClickListener(null);
            exceedMaxFileSizeLayout.setOnClickListener(null);
        }

        // Both resets run whether or not the item had data, so no playback state from an older
        // bind carries over.
        videoViewController.resetVideoItemView();
        videoViewController.resetResourceTag();

        thumbnailContainer.requestLayout();
    }

    @Override
    public boolean updateVideoView(int fetcherPosition, ListItemVideoViewController.VideoStateInfoListener videoStateInfoListener) {
        // Does nothing before bind or when the item is null. The result is false in every case.
        if (videoViewController != null && mediaData != null) {
            videoViewController.updateVideoView(mediaData, itemDataContainer.getListMode().isEditMode(), fetcherPosition, videoStateInfoListener);
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return videoViewController != null && videoViewController.isPlaying();
    }

    @Override
    public boolean isVideo() {
        if(mediaData != null) {
            return mediaData.isVideo();
        }
        return false;
    }

    @Override
    public void onRecycled() {
        // Glide.with rejects a destroyed activity, so both the image clear and the video stop are
        // skipped when the context is finishing or destroyed.
        if(!ActivityUtils.isFinishingOrDestroyed(itemView.getContext())) {
            Glide.with(itemView.getContext()).clear(imageView);
            stopVideoForRecyclerView();
        }
    }

    @Override
    public void stopVideoForRecyclerView() {
        // isVideo is false when no item is bound, so a holder with no item never stops the
        // controller.
        if(videoViewController != null && isVideo()) {
            videoViewController.stopVideoForRecyclerView();
        }
    }

    /**
     * updateUploadButton calls this on the normal and add-all paths. True shows the upload button
     * and false hides it.
     */
    public void updateTransferStatus(boolean isNotAlreadyUploadedOrDuplicated) {
        if (isNotAlreadyUploadedOrDuplicated) {
            uploadButton.setVisibility(View.VISIBLE);
        } else {
            uploadButton.setVisibility(View.GONE);
        }
    }
}
