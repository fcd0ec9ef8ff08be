/*
 * Renders one moment row in a RecyclerView: a cover thumbnail in a landscape or portrait frame,
 * the title, the date range, a type label, the buttons that fit the type and a new-item dot.
 * bindView reads the item at the current adapter position, takes the cover from the first collage
 * photo or falls back to the cover index, and for animated moments collects a URL for every
 * collage photo. A caller then invokes updateAnimationThumbnail repeatedly to step through those
 * URLs in whichever thumbnail view bindView last made visible. Button clicks post the adapter
 * position to event channels on MomentEventViewModel.
 */
package com.naver.android.ndrive.ui.photo.moment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.nhn.android.ndrive.R;

import shared.core.app.base.ActivityContext;
import shared.core.app.feature.photo.album.moment.AlbumDetailPresenter;
import shared.core.app.feature.photo.album.moment.MomentItem;
import shared.core.app.feature.photo.album.moment.PhotoItem;
import shared.core.app.feature.preference.UserPreference;
import shared.core.app.feature.util.AlbumDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

final class MomentViewHolder extends BaseViewHolder {

    @BindView(R.id.horizontal_thumbnail)
    ImageView horizontalThumbnail;
    @BindView(R.id.vertical_thumbnail)
    ImageView verticalThumbnail;
    @BindView(R.id.new_dot)
    AppCompatImageView newDot;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.moment_type_text_view)
    TextView momentTypeTextView;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.add_album_button)
    AppCompatImageButton addAlbumButton;
    @BindView(R.id.gif_download_button)
    AppCompatImageButton gifDownloadButton;
    @BindView(R.id.moment_view_holder_layout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.frame)
    View frameView;

    private ActivityContext context;
    private RequestManager glideRequestManager;
    /**
     * Whichever of the two thumbnail views was last made visible; it stays null until bindView
     * reaches a show call, and both image loads check for that.
     */
    ImageView currentThumbnail;
    /**
     * Next index into animationTargetImages; bindView does not reset it, it only wraps to 0 once
     * it passes the end of the list.
     */
    private int animationIndex;
    /**
     * Collage photo URLs for an animated moment, rebuilt on each bind; empty for other moments and
     * for collages with fewer than two photos, which turns animation off.
     */
    private List<Uri> animationTargetImages;

    MomentViewHolder(ViewGroup parent, HostFragment fragment, ActivityContext context) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_list_item, parent, false), fragment);
        this.context = context;
        ButterKnife.bind(this, itemView);

        glideRequestManager = Glide.with(context);
        // The horizontal thumbnail shows the loading image until the first bind replaces it.
        glideRequestManager.load(R.drawable.img_loading_photo_thum).into(horizontalThumbnail);
        animationTargetImages = new ArrayList<>();
    }

    private void showHorizontalThumbnail() {
        verticalThumbnail.setVisibility(View.GONE);
        horizontalThumbnail.setVisibility(View.VISIBLE);
        currentThumbnail = horizontalThumbnail;
    }

    private void showVerticalThumbnail() {
        verticalThumbnail.setVisibility(View.VISIBLE);
        horizontalThumbnail.setVisibility(View.GONE);
        currentThumbnail = verticalThumbnail;
    }

    @Override
    public void bindView() {
        int adapterPosition = getAdapterPosition();
        // A holder with no adapter position has nothing to show, so it keeps its previous
        // contents; items with no positive album id are left unchanged the same way.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        MomentItem item = adapter.getItem(adapterPosition);
        if(item == null || item.getAlbumId() <= 0) return;

        // Cleared on every bind because holders are reused; without this a recycled row would keep
        // cycling the previous moment's photos.
        animationTargetImages.clear();
        if (item.isAnimationType()) {
            List<PhotoItem> collageList = item.getAddition().getCollageList();
            // A collage with one photo has nothing to cycle through, so it stays a still
            // thumbnail.
            if (collageList != null && collageList.size() > 1) {
                for (PhotoItem collageItem : collageList) {
                    animationTargetImages.add(ImageUrlBuilder.buildPhotoUrl(collageItem.getFileIdx(), "", "", ThumbnailType.TYPE_SCHEME_600));
                }
            }
        }

        // The first collage photo supplies the cover only when the addition exists, its collage
        // list has entries and the first entry is non-null; every other case gives 0, which the
        // next branch treats as having no collage photo.
        long fileIdx = item.getAddition() != null && CollectionUtils.isNotEmpty(item.getAddition().getCollageList()) && item.getAddition().getCollageList().get(0) != null ? item.getAddition().getCollageList().get(0).getFileIdx() : 0L;

        if (fileIdx > 0) {
            PhotoItem collageItem = item.getAddition().getCollageList().get(0);
            // A photo narrower than it is tall goes in the portrait frame; a square photo, e.g.
            // 600 by 600, goes in the landscape frame.
            if (collageItem.getViewWidth() < collageItem.getViewHeight()) {
                showVerticalThumbnail();
            } else {
                showHorizontalThumbnail();
            }
        } else {
            // Without a usable collage photo, the item's cover index is loaded into the landscape
            // frame.
            fileIdx = item.getCoverIdx();
            showHorizontalThumbnail();
        }

        Uri photoUrl = ImageUrlBuilder.buildPhotoUrl(fileIdx, "", "", ThumbnailType.TYPE_SCHEME_600);
        if(currentThumbnail != null) {

            glideRequestManager
                    .load(photoUrl)
                    .centerCrop()
                    .signature(new ProfileSignature(context, photoUrl.toString()))
                    .into(currentThumbnail);
        }

        title.setText(item.getAlbumName());
        String dateText = AlbumDateUtils.getAlbumDateText(context, item.getStartDate(), item.getEndDate());
        date.setText(dateText);

        // Animated moments show the GIF label and download button and hide add-to-album; every
        // other moment shows the album label and add-to-album button instead.
        momentTypeTextView.setText(item.isAnimationType() ? context.getString(R.string.photo_moment_gif) : context.getString(R.string.album));
        addAlbumButton.setVisibility(item.isAnimationType() ? View.GONE : View.VISIBLE);
        gifDownloadButton.setVisibility(item.isAnimationType() ? View.VISIBLE : View.GONE);

        // 저장된 새 모멘트 개수보다 앞선 position에만 new dot을 표시한다.
        int newMomentCount = UserPreference.getInstance(context).getNewMomentCount();
        // With a stored count of 3, positions 0 to 2 show the dot and position 3 onward do not.
        newDot.setVisibility(adapterPosition < newMomentCount ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.vertical_thumbnail, R.id.horizontal_thumbnail, R.id.bottom_view})
    void onItemClick() {
        // Both thumbnails and the bottom area report the current adapter position, which is
        // RecyclerView.NO_POSITION if the holder has been detached.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(getAdapterPosition());
        }
    }

    @OnClick(R.id.add_album_button)
    void onAddAlbumButtonClick() {
        // Action buttons do not use the item listener; each posts the position to its own channel
        // on MomentEventViewModel, fetched for the item view's context, which must be a
        // FragmentActivity for the cast to succeed.
        MomentEventViewModel.getInstance((FragmentActivity) itemView.getContext())
                .getOnAddToAlbumButtonClick()
                .postValue(getAdapterPosition());
    }

    @OnClick(R.id.gif_download_button)
    void onGifDownloadButtonClick() {
        MomentEventViewModel.getInstance((FragmentActivity) itemView.getContext())
                .getOnGifDownloadButtonClick()
                .postValue(getAdapterPosition());
    }

    @OnClick(R.id.delete_button)
    void onDeleteButtonClick() {
        MomentEventViewModel.getInstance((FragmentActivity) itemView.getContext())
                .getOnDeleteButtonClick()
                .postValue(getAdapterPosition());
    }

    @OnClick(R.id.send_button)
    void onSendButtonClick() {
        MomentEventViewModel.getInstance((FragmentActivity) itemView.getContext())
                .getOnSendButtonClick()
                .postValue(getAdapterPosition());
    }

    @OnClick(R.id.add_together_button)
    void onAddTogetherButtonClick() {
        // The add-together button posts to the share-together channel.
        MomentEventViewModel.getInstance((FragmentActivity) itemView.getContext())
                .getOnShareTogetherButtonClick()
                .postValue(getAdapterPosition());
    }

    /**
     * True only after binding an animated moment that has at least two collage photos.
     */
    public boolean canAnimationThumbnail() {
        return CollectionUtils.isNotEmpty(animationTargetImages);
    }

    public List<Uri> getAnimationTargetImages() {
        return animationTargetImages;
    }

    /**
     * Each call starts loading the next collage photo and advances the index, wrapping to the
     * first photo after the last; with three URLs, successive calls show 0, 1, 2, 0. When no URLs
     * are held it loads nothing and returns false.
     */
    public boolean updateAnimationThumbnail() {
        if (canAnimationThumbnail() ) {
            if(animationIndex >= animationTargetImages.size()) {
                animationIndex = 0;
            }
            final Uri photoUrl = animationTargetImages.get(animationIndex);
            // The photo is loaded as a bitmap with no transition and set with setImageBitmap, so
            // frames swap instantly into whichever thumbnail view is current when the load
            // finishes.
            glideRequestManager
                    .asBitmap()
                    .load(photoUrl)
                    .signature(new ProfileSignature(context, photoUrl.toString()))
                    .dontAnimate()
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if(currentThumbnail != null) {
                                currentThumbnail.setImageBitmap(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
            animationIndex++;
            return true;
        }
        return false;
    }
}
