/*
 * Feeds a list of lookup-table filters whose rows are filter items, a settings entry and a
 * favourite divider, each with its own view type. The item list always comes from the presenter's
 * createNewLutFilterSubMenuItems and is replaced wholesale, followed by a full data-set
 * notification. Binding a filter row shows its favourite mark and selection cover, loads its
 * thumbnail from the presenter's cache or asynchronously, and routes clicks back to the presenter.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.utils.NClicks;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

class LutFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LutFilterSubMenuContract.Adapter {

    /**
     * View-type codes returned by each item's getViewType; onCreateViewHolder maps SETTING and
     * DIVIDER to their own holders and any other value to a filter row.
     */
    public static final int LUT_FILTER = 0;
    public static final int LUT_SETTING = 1;
    public static final int LUT_FAVORITE_DIVIDER = 2;

    private List<LutFilterSubMenuItem> filterList;
    private LutFilterSubMenuContract.Presenter presenter;

    LutFilterAdapter(@NonNull LutFilterSubMenuContract.Presenter presenter) {
        this.presenter = presenter;
        // Loads the initial list right away, so the presenter must already be able to build items
        // when the adapter is constructed.
        renewFilterList();
    }

    @Override
    public int getItemViewType(int position) {
        return filterList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @SuppressLint("CheckResult")
    private void loadThumbnail(@NonNull LutFilterViewHolder holder, @NonNull LutType type, int position) {
        // A cache hit binds synchronously and skips the asynchronous load entirely.
        final Bitmap cachedThumbnail = presenter.getCachedThumbnail(type, position);
        if (cachedThumbnail != null) {
            holder.bindThumbnailAndName(cachedThumbnail, type.getNameRes());
            return;
        }
        // The subscription is not tied to the holder, so a late bitmap is bound only while the
        // holder still shows the same position and filter.
        presenter.loadThumbnailsOnLutList(type, position)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((typeAndBitmap) -> {
                    if (holder.getAdapterPosition() == position
                            && filterList.get(position).getLutType() == type) {
                        holder.bindThumbnailAndName(typeAndBitmap.getSecond(), type.getNameRes());
                    }
                });
    }

    /**
     * Rebuilds the list from the presenter and carries over only the selection flag, onto the
     * first item whose filter type matches oldItem; favourite state and the rest come from the new
     * list.
     */
    void updateItem(LutFilterSubMenuItem oldItem) {
        filterList = presenter.createNewLutFilterSubMenuItems();
        for (LutFilterSubMenuItem item : filterList) {
            if (item.getLutType() == oldItem.getLutType()) {
                item.setSelected(oldItem.isSelected());
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getPositionByFilterType(@NonNull LutType lutType, boolean isFavorite) {
        // Matches on both type and favourite flag, since a filter type may be listed both as a
        // favourite and as a regular entry; when nothing matches it returns 0, the first position.
        int count = filterList.size();
        for (int i = 0; i < count; i++) {
            final LutFilterSubMenuItem item = filterList.get(i);
            if (item.getLutType() == lutType && item.isFavorite() == isFavorite) {
                return i;
            }
        }
        return 0;
    }

    private void onFilterClicked(LutFilterSubMenuItem subMenuItem, LutType lutType, RecyclerView.ViewHolder holder, View v) {
        presenter.onFilterSelected(subMenuItem, true);
        final String nClickKey = lutType.getNclickCode();
        // Usage stats are broadcast only when the filter type carries a non-empty code.
        if (!TextUtils.isEmpty(nClickKey)) {
            NClicks.broadcastNclicks(holder.itemView.getContext(), nClickKey);
        }
    }

    private void onSettingClicked(RecyclerView.ViewHolder holder, View v) {
        presenter.onFilterSettingSelected();
        final String nClickKey = "3fi.order";
        NClicks.broadcastNclicks(holder.itemView.getContext(), nClickKey);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Divider rows need no binding, so only settings and filter rows are handled here.
        int viewType = holder.getItemViewType();
        if (viewType == LUT_SETTING) {
            ((LutFilterSettingViewHolder) holder).itemView.setOnClickListener((v) -> onSettingClicked(holder, v));
        } else if (viewType == LUT_FILTER) {
            LutFilterViewHolder filterHolder = (LutFilterViewHolder) holder;
            LutFilterSubMenuItem lutFilterSubMenuItem = filterList.get(position);
            filterHolder.setFavoriteMarkVisible(lutFilterSubMenuItem.isFavorite());
            LutType lutType = lutFilterSubMenuItem.getLutType();
            loadThumbnail(filterHolder, lutType, position);
            // The listener captures this position's item and type, so a click acts on the list as
            // it was when the row was bound.
            filterHolder.itemView.setOnClickListener((v) -> onFilterClicked(lutFilterSubMenuItem, lutType, holder, v));
            filterHolder.setCoverVisible(lutFilterSubMenuItem.isSelected());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LUT_SETTING) {
            return new LutFilterSettingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lut_filter_setting, parent, false));
        } else if (viewType == LUT_FAVORITE_DIVIDER) {
            return new LutFilterDividerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lut_filter_divider, parent, false));
        } else {
            return new LutFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lut_filter_item, parent, false));
        }
    }

    @Override
    public void renewFilterList() {
        filterList = presenter.createNewLutFilterSubMenuItems();
        notifyDataSetChanged();
    }
}
