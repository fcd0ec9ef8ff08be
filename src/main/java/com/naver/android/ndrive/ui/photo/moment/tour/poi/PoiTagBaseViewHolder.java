/*
 * Common base for the two POI tag list rows; the adapter calls `bind` with null for the input row
 * and with a tag otherwise.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.poi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.data.model.photo.poi.Poi;

/**
 * 갤러리 / 여행 사진의 POI 태그 기능
 */
abstract class PoiTagBaseViewHolder extends RecyclerView.ViewHolder {


    PoiTagBaseViewHolder(View itemView) {
        super(itemView);

    }

    abstract void bind(Poi poi);
}
