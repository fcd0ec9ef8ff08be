package com.naver.android.ndrive.ui.photo.filter.tab.place.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.naver.android.ndrive.data.model.filter.CoverFileInfo;
import com.naver.android.ndrive.data.model.filter.FilterValue;

/**
 * Row of the all-places list: a section header or a place. The views are bound here, before the
 * subclass constructor runs, so subclasses may use their bound views right after super().
 */
abstract class FilterViewHolder extends RecyclerView.ViewHolder {

    FilterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    abstract void bind(FilterValue item, CoverFileInfo mediaItem, boolean isChecked, boolean isLastLine);

    abstract boolean isHeader();
}
