/*
 * Row that opens the POI search: a tap on its search root is forwarded to the adapter's listener,
 * and `bind` ignores its argument because the row shows no per-tag data.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.poi;

import com.naver.android.ndrive.core.databinding.PoiTagInputBinding;
import com.naver.android.ndrive.data.model.photo.poi.Poi;

/**
 * 갤러리 / 여행 사진의 POI 태그 기능
 */
final class PoiTagInputViewHolder extends PoiTagBaseViewHolder {
    PoiTagListAdapter.OnItemClickListener clickListener;

    private PoiTagInputBinding binding;

    PoiTagInputViewHolder(PoiTagInputBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.poiSearchRoot.setOnClickListener(v -> {
            notifyItemClicked();
        });
    }

    @Override
    void bind(Poi poi) {

    }

    /**
     * The listener must be set before the first tap; the adapter sets it at creation, and it
     * routes this row by the view id of `poiSearchRoot`.
     */
    void notifyItemClicked() {
        clickListener.onClick(binding.poiSearchRoot, getAdapterPosition());
    }

    public void setOnItemClickListener(PoiTagListAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }
}
