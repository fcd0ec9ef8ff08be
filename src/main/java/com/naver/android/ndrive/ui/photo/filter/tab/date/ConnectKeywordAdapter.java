/*
 * Feeds a horizontal row of keyword chips in which position 0 is always a title label and data
 * items follow, shifted by one and capped at MAX_ITEM_COUNT. The filterType mode decides how an
 * item is drawn. In mode 1 the first six digits of an item's value are shown as year.month. In any
 * other mode the item name is shown, and the chip is highlighted when its value appears in
 * placeRequestParams. Clicks report the adapter position, which the owning fragment maps back to
 * an item through getItem.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.date;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.data.model.filter.FilterItem;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.DisplayUtils;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

final class ConnectKeywordAdapter extends RecyclerView.Adapter<ConnectKeywordAdapter.KeywordViewHolder> {
    
    /**
     * Upper bound on data chips shown; the title slot is extra, so at most 11 rows exist.
     */
    private static final int MAX_ITEM_COUNT = 10;
    private List<FilterItem> data = new ArrayList<>();
    /**
     * Starts in month mode (1); the owner switches it before calling setData so both take effect
     * in one rebind.
     */
    @FilterManager.FilterType
    private int filterType = 1;
    private FragmentActivity activity;
    private OnItemClickListener itemClickListener;
    /**
     * Values of the place filters currently applied; compared against item values to mark chips as
     * selected.
     */
    private List<String> placeRequestParams;
    
    ConnectKeywordAdapter(FragmentActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Reads the position when the click happens rather than when the row was bound, so it follows
     * later shifts in the list.
     */
    private void onKeywordClick(KeywordViewHolder holder, View view) {
        itemClickListener.onItemClick(holder.getAdapterPosition());
    }
    
    public int getFilterType() {
        return filterType;
    }
    
    /**
     * Undoes the title offset. Position 0 returns null for the title, and position 3 maps to data
     * index 2.
     */
    @Nullable
    public FilterItem getItem(int position) {
        if (position == 0) {
            return null;
        }
        return data.get(position - 1);
    }
    
    /**
     * Always counts the title row. Empty data gives 1, 4 items give 5, and 15 items give 11
     * because of the cap.
     */
    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(data)) {
            return 1;
        }
        if (data.size() > MAX_ITEM_COUNT) {
            return MAX_ITEM_COUNT + 1;
        }
        return data.size() + 1;
    }
    
    /**
     * Any empty or null parameter list means nothing is selected; otherwise it does a linear scan
     * with null-tolerant string equality.
     */
    public boolean isChecked(String value) {
        if (CollectionUtils.isEmpty(placeRequestParams)) {
            return false;
        }
        for (String params : placeRequestParams) {
            if (StringUtils.equals(value, params)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Replaces the list reference and redraws every row; the caller keeps ownership of the list.
     */
    public void setData(List<FilterItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
    
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    
    /**
     * Redraws all rows so selection highlights follow the new parameters; null clears every
     * highlight.
     */
    public void setPlaceRequestParams(List<String> params) {
        this.placeRequestParams = params;
        notifyDataSetChanged();
    }
    
    @Override
    public void onBindViewHolder(@NonNull KeywordViewHolder holder, int position) {
        // Title row: no background, and right padding only so the label sits close to the first
        // chip.
        if (position == 0) {
            holder.textView.setTextColor(Color.parseColor("#62636d"));
            holder.textView.setText(activity.getString(R.string.filter_connect_keyword_title));
            holder.root.setBackgroundResource(0);
            int sidePadding = DisplayUtils.dpToPx(activity, 2f);
            holder.root.setPadding(0, 0, sidePadding, 0);
        } else {
            // Each data row resets its background and padding because recycled holders may carry
            // the title's or a selected chip's styling.
            holder.root.setBackgroundResource(R.drawable.shape_connected_keyword_rounded);
            int sidePadding = DisplayUtils.dpToPx(activity, 7f);
            holder.root.setPadding(sidePadding, 0, sidePadding, 0);
            FilterItem item = data.get(position - 1);
            if (filterType == 1) {
                holder.textView.setTypeface(null);
                holder.textView.setTextColor(Color.parseColor("#62636d"));
                // Expects a value whose first six characters are digits as yyyyMM;
                // NumberUtils.toInt turns non-digits into 0 instead of throwing.
                int year = NumberUtils.toInt(item.getValue().substring(0, 4));
                int month = NumberUtils.toInt(item.getValue().substring(4, 6));
                holder.textView.setText(String.format(Locale.getDefault(), "%04d.%02d", year, month));
            } else {
                holder.textView.setTypeface(null);
                // Only place mode draws a selected state; a checked value gets the brand text
                // color and the stroked background.
                if (isChecked(item.getValue())) {
                    holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.cloud_brand_color));
                    holder.root.setBackgroundResource(R.drawable.shape_connected_keyword_rounded_selected_strok);
                } else {
                    holder.textView.setTextColor(Color.parseColor("#62636d"));
                }
                holder.textView.setText(item.getName());
            }
        }
        
        // The listener must be set before rows bind, or those rows get no click handler; the
        // fragment sets it before attaching the adapter.
        if (itemClickListener != null) {
            holder.textView.setOnClickListener(v -> onKeywordClick(holder, v));
        }
    }
    
    @Override
    public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.connect_keyword_item, parent, false);
        return new KeywordViewHolder(root);
    }
    
    /**
     * Holds the chip's root view, which carries the background and padding, and its text view,
     * which takes the label and click handler.
     */
    class KeywordViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.connect_keyword_text)
        TextView textView;
        
        @BindView(R.id.root_layout)
        View root;
        
        KeywordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
