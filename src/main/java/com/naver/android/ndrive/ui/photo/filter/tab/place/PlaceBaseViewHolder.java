/*
 * Base RecyclerView holder for place filter rows. The constructor binds views through ButterKnife
 * and sends taps on the root layout to an ItemClickListener, passing the row's adapter position.
 * Subclasses draw a FilterValue in bind. setOnItemClickListener is expected to run before any tap
 * reaches onRootClick, which calls the listener directly.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.data.model.filter.FilterValue;
import com.naver.android.ndrive.data.model.filter.CoverFileInfo;
import com.nhn.android.ndrive.R;

abstract class PlaceBaseViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_layout)
    ViewGroup rootLayout;

    private ItemClickListener itemClickListener;

    interface ItemClickListener {
        void onItemClick(int position);
    }

    PlaceBaseViewHolder(View itemView) {
        super(itemView);
        // Binding has to come before the next line, because rootLayout is only filled in by this
        // call.
        ButterKnife.bind(this, itemView);

        rootLayout.setOnClickListener(this::onRootClick);
    }

    private void onRootClick(View view) {
        // getAdapterPosition gives the row's current adapter position, which can be
        // RecyclerView.NO_POSITION (-1) while a layout update is pending.
        itemClickListener.onItemClick(getAdapterPosition());
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    abstract void bind(FilterValue item, SparseArray<CoverFileInfo> selectedItemMap, boolean removable);
}
