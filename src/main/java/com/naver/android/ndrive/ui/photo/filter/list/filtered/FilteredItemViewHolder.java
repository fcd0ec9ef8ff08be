/*
 * Binds one photo or video tile in the filtered grid from whichever search fetcher the container
 * holds. bind resolves the adapter position to a fetcher index and asks for the TYPE_CROP_600
 * thumbnail URI. When there is no URI it resets the tile and drops its listeners. Otherwise it
 * sets the video, GIF, favorite, dim and check overlays, starts a Glide load, and wires click and
 * long-click to the container's listener. onRecycled clears that load so a reused tile does not
 * receive a late image.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.android.ndrive.api.NdriveSignature;
import com.naver.android.ndrive.core.databinding.FilteredItemPhotoGridItemBinding;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.search.SearchFilterItemFetcher;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.photo.my.holder.RecycleAwareViewHolder;
import com.naver.android.ndrive.ui.search.result.PhotoSearchItemFetcher;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.ResourceUtils;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

public class FilteredItemViewHolder extends RecycleAwareViewHolder {
    private final FilteredItemPhotoGridItemBinding itemBinding;

    public FilteredItemViewHolder(FilteredItemPhotoGridItemBinding itemBinding) {
        super(itemBinding.getRoot());
        this.itemBinding = itemBinding;
    }

    /**
     * Returns the tile to its blank state: loading background, no image, and every overlay hidden.
     */
    private void resetItemViews() {
        itemBinding.thumbnail.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.photo_load_bg_color));
        itemBinding.thumbnail.setImageDrawable(null);
        itemBinding.favoriteTypeView.setVisibility(View.GONE);
        itemBinding.checkableImage.setVisibility(View.GONE);
        itemBinding.dimmedLayout.setVisibility(View.GONE);
        itemBinding.gifTypeView.setVisibility(View.GONE);
        itemBinding.videoDurationLayout.setVisibility(View.GONE);
    }

    public void bind(int position, FilteredItemDataContainer itemDataContainer) {
        PropStatBaseItemFetcher<?> itemFetcher = itemDataContainer.getItemFetcher();
        // Without a fetcher nothing is touched, so the tile keeps its previous content.
        if (itemFetcher == null) return;

        int fetcherPosition = itemDataContainer.getFetcherPosition(position);

        Uri thumbnailUri = null;
        boolean isSearchFilterItem = false;

        // Only these two fetcher types yield a thumbnail; any other fetcher leaves the URI null
        // and takes the reset path below.
        if (itemFetcher instanceof SearchFilterItemFetcher) {
            isSearchFilterItem = true;
            thumbnailUri = ((SearchFilterItemFetcher) itemFetcher).getThumbnailUri(fetcherPosition, ThumbnailType.TYPE_CROP_600);
        } else if (itemFetcher instanceof PhotoSearchItemFetcher) {
            thumbnailUri = ((PhotoSearchItemFetcher) itemFetcher).getThumbnailUri(fetcherPosition, ThumbnailType.TYPE_CROP_600);
        }

        if (thumbnailUri == null) {
            resetItemViews();
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
            return;
        }
        // Reaching here means the URI came from one of the two branches above. So when the flag is
        // false the fetcher is a PhotoSearchItemFetcher and the cast holds.
        String filetype = isSearchFilterItem ? ((SearchFilterItemFetcher) itemFetcher).getFileType(fetcherPosition)
                : ((PhotoSearchItemFetcher) itemFetcher).getFileType(fetcherPosition);


        if (StringUtils.equals(filetype, "V")) {
            itemBinding.gifTypeView.setVisibility(View.GONE);
            // The duration is treated as seconds and scaled to milliseconds in long arithmetic, so
            // 75 becomes 75000 without int overflow on long clips.
            int duration = isSearchFilterItem ? ((SearchFilterItemFetcher) itemFetcher).getDuration(fetcherPosition)
                    : ((PhotoSearchItemFetcher) itemFetcher).getDuration(fetcherPosition);
            String durationString = DateTimeUtilsKt.toDurationTimeString(duration * 1000L);
            itemBinding.videoDurationText.setText(durationString);
            itemBinding.videoDurationLayout.setVisibility(View.VISIBLE);
        } else {
            // Non-video tiles get the GIF badge when the extension matches ignoring case, so both
            // gif and GIF qualify.
            itemBinding.gifTypeView.setVisibility(StringUtils.equalsIgnoreCase(itemFetcher.getExtension(fetcherPosition), "gif") ? View.VISIBLE : View.GONE);
            itemBinding.videoDurationLayout.setVisibility(View.GONE);
        }
        itemBinding.favoriteTypeView.setVisibility(itemFetcher.isProtected(fetcherPosition) ? View.VISIBLE : View.GONE);


        // Dim items that are uploading, infected, or shared with copyright protection
        if (itemFetcher.isUploading(fetcherPosition)) {
            itemBinding.dimmedLayout.setVisibility(View.VISIBLE);
            itemBinding.dimmedText.setText(R.string.datahome_item_uploading_dimmed);
        } else if (itemFetcher.hasVirus(fetcherPosition)) {
            itemBinding.dimmedLayout.setVisibility(View.VISIBLE);
            itemBinding.dimmedText.setText(R.string.item_virus_dimmed);
        } else if (itemFetcher.isShared(itemView.getContext(), fetcherPosition) && itemFetcher.hasCopyright(fetcherPosition)) {
            itemBinding.dimmedLayout.setVisibility(View.VISIBLE);
            itemBinding.dimmedText.setText(R.string.item_copyright_dimmed);
        } else {
            itemBinding.dimmedLayout.setVisibility(View.GONE);
        }

        // Normal mode uses the plain tint selector and hides the check. Selection mode switches to
        // the check tint selector and mirrors the fetcher's checked state, with a spoken checked
        // or not-checked label.
        if (itemDataContainer.getListMode().isNormalMode()) {
            itemBinding.thumbnail.setImageTintList(itemView.getContext().getColorStateList(R.color.thumbnail_tint_selector));
            itemBinding.checkableImage.setVisibility(View.GONE);
        } else {
            itemBinding.thumbnail.setImageTintList(itemView.getContext().getColorStateList(R.color.thumbnail_tint_check_selector));
            itemBinding.checkableImage.setVisibility(View.VISIBLE);
            boolean checked = itemFetcher.isChecked(fetcherPosition);
            itemBinding.checkableImage.setChecked(checked);
            itemBinding.checkableImage.setContentDescription(ResourceUtils.getString(checked ? R.string.accessibility_checked : R.string.accessibility_not_checked));
        }

        // The cache signature is built from the thumbnail URI string, the image cross-fades over
        // 200 ms, and a failed load shows the empty-album drawable.
        Glide.with(itemView.getContext())
                .load(thumbnailUri)
                .signature(new NdriveSignature(itemView.getContext(), thumbnailUri.toString()))
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .error(ContextCompat.getDrawable(itemBinding.thumbnail.getContext(), R.drawable.album_empty))
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide still places the error drawable or
                    // loaded image into the view itself. They only clear the loading background
                    // and set the activated state.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        itemBinding.thumbnail.setBackgroundColor(0);
                        itemBinding.thumbnail.setActivated(itemFetcher.isChecked(fetcherPosition));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        itemBinding.thumbnail.setBackgroundColor(0);
                        // The activated state is set only once the load finishes. It uses the
                        // checked state at that moment, not at bind time.
                        itemBinding.thumbnail.setActivated(itemFetcher.isChecked(fetcherPosition));
                        return false;
                    }
                })
                .into(itemBinding.thumbnail);

        // Clicks forward the adapter position captured at bind time, not the fetcher index.
        itemBinding.thumbnail.setContentDescription(itemFetcher.getName(fetcherPosition));
        itemView.setOnClickListener(view -> {
            itemDataContainer.getItemClickListener().onItemClick(view, position);
        });
        itemView.setOnLongClickListener(view -> {
            return itemDataContainer.getItemClickListener().onItemLongClick(view, position);
        });
    }

    @Override
    public void onRecycled() {
        // Glide.with throws for a destroyed activity, so the clear is skipped once the activity is
        // finishing or gone.
        if (ActivityUtils.INSTANCE.isFinishingOrDestroyed(itemView.getContext())) {
            return;
        }
        // Cancels any pending load so it cannot land in this view after it is rebound to another
        // item.
        Glide.with(itemView.getContext()).clear(itemBinding.thumbnail);
    }
}
