/*
 * Binds up to four small place-cover thumbnails into one list row. Slots that have no cover in the
 * sparse array are cleared first. Each cover that is present is then turned into a cloud thumbnail
 * URL sized to its slot and loaded with Glide.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place;

import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindViews;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.UrlSignature;
import com.naver.android.ndrive.data.model.filter.PlaceFilterCover;
import com.naver.android.ndrive.data.model.filter.PlaceFilterItem;
import com.naver.android.ndrive.ui.common.CloudUrlBuilder;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.nhn.android.ndrive.R;

final class MorePlaceViewHolder extends PlaceBaseViewHolder {

    /**
     * The four slots are in layout order, so slot n shows place_cover(n+1); a photoCovers key of
     * 2, for example, goes to place_cover3.
     */
    @BindViews({R.id.place_cover1, R.id.place_cover2, R.id.place_cover3, R.id.place_cover4})
    ImageView[] smallCovers;

    /**
     * The row is inflated without being attached to the parent, which is left for the list to do.
     */
    MorePlaceViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.place_filter_list_more_item, parent, false));
    }

    @Override
    void bindCovers(PlaceFilterItem placeFilterItem, SparseArray<PlaceFilterCover> photoCovers, boolean forceRefresh) {
        // Keys of photoCovers are slot indexes into smallCovers, so any key outside 0..3 would
        // throw; slots with no key are cleared.
        for (int slot = 0; slot < smallCovers.length; slot++) {
            if (photoCovers.indexOfKey(slot) < 0) {
                // Clearing the Glide request stops an earlier load from landing in this recycled
                // slot, and nulling the drawable removes the old picture right away.
                Glide.with(itemView.getContext()).clear(smallCovers[slot]);
                smallCovers[slot].setImageDrawable(null);
            }
        }
        for (int index = 0; index < photoCovers.size(); index++) {
            int position = photoCovers.keyAt(index);
            Uri coverImage = CloudUrlBuilder.build(photoCovers.get(position),
                    ThumbnailType.getCropType(smallCovers[position].getWidth()));
            Glide.with(itemView.getContext())
                    .load(coverImage)
                    .signature(new UrlSignature(itemView.getContext(), coverImage.toString()))
                    .fitCenter()
                    .into(smallCovers[position]);
        }
    }
}
