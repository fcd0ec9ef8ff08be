/*
 * Draws one place row: the place name, a check group and name color that follow the removable
 * flag, and a cover thumbnail loaded with Glide. The thumbnail comes from the first entry of the
 * selected item map. Its URL and crop type are built from that entry and from the cover image's
 * current width.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place;

import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import base.framework.android.common.util.FolderIconHelper;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.ImageSignature;
import com.naver.android.ndrive.data.model.filter.FilterValue;
import com.naver.android.ndrive.data.model.filter.CoverFileInfo;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.nhn.android.ndrive.R;

final class PlaceViewHolder extends PlaceBaseViewHolder {

    @BindView(R.id.place_cover)
    ImageView coverImage;

    @BindView(R.id.place_name)
    TextView placeName;

    @BindView(R.id.check_group)
    Group checkGroup;

    PlaceViewHolder(ViewGroup parent) {
        // The row layout is inflated against the parent for its layout params but not attached,
        // since RecyclerView attaches holders itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.place_filter_list_item, parent, false));
    }

    @Override
    void bind(FilterValue item, SparseArray<CoverFileInfo> selectedItemMap, boolean removable) {
        placeName.setText(item.getName());
        // Both branches set the check group and the text color, so a recycled row never keeps the
        // previous item's state.
        if (removable) {
            checkGroup.setVisibility(View.VISIBLE);
            placeName.setTextColor(FolderIconHelper.getColor(R.color.cloud_brand_color));
        } else {
            checkGroup.setVisibility(View.GONE);
            placeName.setTextColor(FolderIconHelper.getColor(R.color.black));
        }

        // SparseArray keeps keys in ascending order, so keyAt(0) picks the entry with the smallest
        // key as the cover. The map is expected to hold at least one entry.
        CoverFileInfo thumbnailItem = selectedItemMap.get(selectedItemMap.keyAt(0));
        bindThumbnail(thumbnailItem);
    }

    private void bindThumbnail(CoverFileInfo item) {
        // coverImage.getWidth() is 0 before the first layout pass, and that width is what selects
        // the crop type.
        Uri uri = ImageUrlBuilder.build(item, ThumbnailType.getCropType(coverImage.getWidth()));
        // Glide adds the ImageSignature, built from the context and the URL string, to its cache
        // key, so a cached image is reused only when that signature matches.
        Glide.with(itemView.getContext())
                .load(uri)
                .signature(new ImageSignature(itemView.getContext(), uri.toString()))
                .fitCenter()
                .into(coverImage);
    }

}
