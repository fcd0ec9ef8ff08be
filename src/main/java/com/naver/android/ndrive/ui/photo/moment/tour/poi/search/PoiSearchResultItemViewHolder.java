package com.naver.android.ndrive.ui.photo.moment.tour.poi.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.data.model.photo.poi.Poi;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

/**
 * One row of the place search result: the place name and its detail line. A tap reports the row's
 * position through the view model's searchResultClicked.
 */
final class PoiSearchResultItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root) ViewGroup root;

    @BindView(R.id.poi_name) TextView poiName;

    @BindView(R.id.poi_detail_info) TextView poiDetailInfo;

    private final PoiSearchViewModel viewModel;

    PoiSearchResultItemViewHolder(ViewGroup parent, PoiSearchViewModel viewModel) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_poi_search_result_list_item, parent, false));
        ButterKnife.bind(this, itemView);
        this.viewModel = viewModel;
    }

    /**
     * The detail line is hidden when the place has no address.
     */
    void bind(Poi poi) {
        poiName.setText(poi.getPoiName());
        if (StringUtils.isNotEmpty(poi.getAddress())) {
            poiDetailInfo.setText(poi.getAddress());
            poiDetailInfo.setVisibility(View.VISIBLE);
        } else {
            poiDetailInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks are dropped while the holder is detached.
     */
    void onRootClick() {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            viewModel.getSearchResultClicked().setValue(position);
        }
    }
}
