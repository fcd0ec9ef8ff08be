/*
 * Displays one POI tag as a tappable chip. `bind` styles it by the tag's state, using the
 * unselected look for the none state and the selected look for any other state. A tap first
 * switches the chip to a waiting style for a selected or none tag, then forwards the holder's
 * adapter position to the adapter's listener. The adapter then sends the request and rebinds the
 * row when the request finishes.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.poi;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.core.databinding.PoiTagBinding;
import com.naver.android.ndrive.data.model.photo.poi.Poi;
import com.nhn.android.ndrive.R;

/**
 * 갤러리 / 여행 사진의 POI 태그 기능
 */
final class PoiTagViewHolder extends PoiTagBaseViewHolder {

    PoiTagListAdapter.OnItemClickListener clickListener;

    private PoiTagBinding binding;
    /**
     * The tag last bound; the click handler reads its state at tap time instead of capturing it in
     * the lambda.
     */
    private Poi poi;

    PoiTagViewHolder(PoiTagBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    void bind(Poi poi) {
        this.poi = poi;
        if (poi.isNone()) {
            binding.background.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.poi_tag_none_selected_background));
            binding.poiTagName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.font_sub));
        } else {
            binding.background.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.poi_tag_all_selected_background));
            binding.poiTagName.setTextColor(ContextCompat.getColor(itemView.getContext(), com.navercorp.nid.core.R.color.white));
        }
        binding.poiTagName.setText(poi.getPoiName());
        // The click listener is reattached on every bind; it calls `handleClick`, which reads the
        // current `poi` field.
        binding.background.setOnClickListener(v -> {
            handleClick();
        });
    }

    void handleClick() {
        // Ignores taps when the holder has no adapter position, for example while it is being
        // removed.
        if (getAdapterPosition() != RecyclerView.NO_POSITION && poi != null) {
            if (poi.isSelect()) {
                // Both toggleable states show the same waiting style; other states keep their
                // look, but the tap is still forwarded, and the adapter ignores it.
                binding.background.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.poi_tag_wait_selected_backgroud));
                binding.poiTagName.setTextColor(itemView.getContext().getResources().getColor(com.navercorp.nid.core.R.color.white));
            } else if (poi.isNone()) {
                binding.background.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.poi_tag_wait_selected_backgroud));
                binding.poiTagName.setTextColor(itemView.getContext().getResources().getColor(com.navercorp.nid.core.R.color.white));
            }
            // Requires `setOnItemClickListener` to have been called, which the adapter does when
            // it creates the holder.
            clickListener.onClick(binding.background, getAdapterPosition());
        }
    }

    public void setOnItemClickListener(PoiTagListAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }
}
