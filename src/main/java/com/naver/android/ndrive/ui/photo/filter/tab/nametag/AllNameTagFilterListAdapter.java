/*
 * Backs the dialog's list: each row shows one filter value's name and a check button whose state
 * lives in a map keyed by that value. The dialog supplies the values and the map and reads the map
 * back when it saves. A tap flips the entry, tells the dialog's listener and redraws that row.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.nametag;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

import app.shared.core.drive.data.model.filter.FilterValue;

import j.a.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

final class AllNameTagFilterListAdapter extends RecyclerView.Adapter<AllNameTagFilterListAdapter.AllNameTagViewHolder> {

    private static final String TAG = AllNameTagFilterDialogFragment.class.getSimpleName();

    private List<FilterValue> filterValues = new ArrayList<>();
    /**
     * Values missing from the map count as unchecked. setCheckedMap replaces the whole map, so
     * toggles made before a replacement are lost.
     */
    private Map<FilterValue, Boolean> checkedMap = new HashMap<>();
    private ItemClickListener onItemClickListener;

    /**
     * Stores the list without notifying; callers call notifyDataSetChanged themselves.
     */
    void setFilterValues(List<FilterValue> filterValues) {
        this.filterValues = filterValues;
    }

    public Map<FilterValue, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Returns null for a null or empty list, so onBindViewHolder skips the row.
     */
    FilterValue getItem(int position) {
        return CollectionUtils.isEmpty(filterValues) ? null : filterValues.get(position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(filterValues) ? 0 : filterValues.size();
    }

    public void setCheckedMap(Map<FilterValue, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    @Override
    public AllNameTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllNameTagViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(AllNameTagViewHolder holder, int position) {
        FilterValue filterValue = getItem(position);
        if (filterValue == null) {
            return;
        }

        holder.tagName.setText(filterValue.getName());
        // The listener captures this row's value and position. The item listener is called without
        // a null check, so setOnItemClickListener must run before any tap.
        holder.checkButton.setOnClickListener(v -> {
            boolean checked = !isChecked(filterValue);
            b.d("<" + filterValue.getName() + "> check state changed: " + isChecked(filterValue) + " ----> " + checked);
            // Writing an explicit false keeps unchecked rows in the map; the dialog ignores them,
            // since it only counts and saves true entries.
            checkedMap.put(filterValue, checked);
            onItemClickListener.onItemClick();
            notifyItemChanged(position);
        });

        holder.checkButton.setChecked(isChecked(filterValue));
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    interface ItemClickListener {
        void onItemClick();
    }

    class AllNameTagViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_button) CheckableImageView checkButton;
        @BindView(R.id.tag_name) TextView tagName;

        AllNameTagViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_name_tag_list_item, parent, false));

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A missing entry, or one set to false, reads as unchecked.
     */
    private boolean isChecked(FilterValue filterValue) {
        return checkedMap.containsKey(filterValue) ? checkedMap.get(filterValue) : false;
    }
}
