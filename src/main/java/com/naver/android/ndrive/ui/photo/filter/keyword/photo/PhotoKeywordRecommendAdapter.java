/*
 * Fills a RecyclerView with the keyword screen's suggestions: recent searches first, then
 * recommended themes, addresses (geo) and POIs. Each recommended section shows at most three
 * entries, and recent searches show at most ten. getItemViewType and bind map a position to a
 * section by subtracting the visible sizes of earlier sections in that same order. ViewHolder
 * binds a place row or a recent row accordingly and forwards taps on names and delete buttons to
 * the OnRecommendKeywordListener.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.data.model.filter.RecentKeyword;
import com.naver.android.ndrive.data.model.filter.FilterItem;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.photo.filter.keyword.photo.PhotoKeyword.ItemType;
import com.nhn.android.ndrive.R;

import java.util.List;

public class PhotoKeywordRecommendAdapter extends RecyclerView.Adapter<PhotoKeywordRecommendAdapter.ViewHolder> {
    /**
     * Recommended rows report an ItemType, while recent rows report the stored filter name as a
     * plain string; deletion passes the recent keyword's search sequence number.
     */
    public interface OnRecommendKeywordListener {
        void onRecommendKeywordSelected(ItemType type, String value, String name);
        void onRecentKeywordSelected(String type, String value, String name);

        void onDeleteRecentKeywordAt(long seq);
    }

    /**
     * Caps each recommended section; with five themes only the first three are shown, and the rest
     * are never reached by any position.
     */
    private static final int MAX_SECTION_SIZE = 3;

    private Context context;
    private List<FilterItem> recommendThemeList;
    private List<FilterItem> recommendGeoList;
    private List<FilterItem> recommendPoiList;
    private List<RecentKeyword> recentKeywordList;
    private OnRecommendKeywordListener listener;

    public PhotoKeywordRecommendAdapter(Context context) {
        this.context = context;
    }

    private int getVisibleThemeCount() {
        int size = 0;
        if(recommendThemeList != null) {
            size = recommendThemeList.size();
        }

        return Math.min(size, MAX_SECTION_SIZE);
    }

    private int getVisibleGeoCount() {
        int size = 0;
        if(recommendGeoList != null) {
            size = recommendGeoList.size();
        }

        return Math.min(size, MAX_SECTION_SIZE);
    }

    private int getVisiblePoiCount() {
        int size = 0;
        if(recommendPoiList != null) {
            size = recommendPoiList.size();
        }

        return Math.min(size, MAX_SECTION_SIZE);
    }

    /**
     * Recent searches use a separate cap of 10 rather than MAX_SECTION_SIZE.
     */
    private int getVisibleRecentCount() {
        int size = 0;
        if(recentKeywordList != null) {
            size = recentKeywordList.size();
        }

        return Math.min(size, 10);
    }

    /**
     * Sums the capped counts; 12 recent keywords and 5 themes give 10 + 3 = 13 rows.
     */
    @Override
    public int getItemCount() {
        int size = 0;

        size += getVisibleThemeCount();
        size += getVisibleGeoCount();
        size += getVisiblePoiCount();
        size += getVisibleRecentCount();

        return size;
    }

    /**
     * With 2 recent, 3 theme and 1 geo rows visible, position 4 becomes 2 after the recent rows
     * and is a theme. Position 5 becomes 3, then 0 after the themes, and is an address.
     */
    @Override
    public int getItemViewType(int position) {
        if(position < getVisibleRecentCount()) {
            return ItemType.RECENT_ITEM.ordinal();
        }

        position = position - getVisibleRecentCount();
        if(position < getVisibleThemeCount()) {
            return ItemType.THEME_ITEM.ordinal();
        }

        position = position - getVisibleThemeCount();
        if(position < getVisibleGeoCount()) {
            return ItemType.ADDRESS_ITEM.ordinal();
        }

        position = position - getVisibleGeoCount();
        if(position < getVisiblePoiCount()) {
            return ItemType.POI_ITEM.ordinal();
        }

        // Positions past every section are reported as recent rows.
        return ItemType.RECENT_ITEM.ordinal();
    }

    public void setListener(OnRecommendKeywordListener listener) {
        this.listener = listener;
    }

    /**
     * As with the other setters, only the reference is stored, so the caller must notify the
     * adapter for the list to redraw.
     */
    public void setRecentKeywordList(List<RecentKeyword> recentKeywordList) {
        this.recentKeywordList = recentKeywordList;
    }

    public void setRecommendGeoList(List<FilterItem> recommendGeoList) {
        this.recommendGeoList = recommendGeoList;
    }

    public void setRecommendPoiList(List<FilterItem> recommendPoiList) {
        this.recommendPoiList = recommendPoiList;
    }

    public void setRecommendThemeList(List<FilterItem> recommendThemeList) {
        this.recommendThemeList = recommendThemeList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_photo_recommend_item, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.icon)
        protected ImageView icon;

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.delete)
        public View delete;

        @BindView(R.id.separator)
        public View separator;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * True when no recommended row is visible at all, meaning the list holds only recent
         * searches.
         */
        private boolean isEmptySection() {
            return (getVisibleThemeCount() == 0
                    && getVisiblePoiCount() == 0
                    && getVisibleGeoCount() == 0);
        }

        private void onRecommendClick(ItemType type, FilterItem item, View view) {
            listener.onRecommendKeywordSelected(type, item.getValue(), item.getName());
        }

        private void onRecentClick(RecentKeyword recentKeyword, View view) {
            listener.onRecentKeywordSelected(recentKeyword.getFilterName(), recentKeyword.getFilterValue(), recentKeyword.getSearchText());
        }

        private void onDeleteClick(RecentKeyword recentKeyword, View view) {
            listener.onDeleteRecentKeywordAt(recentKeyword.getSearchSeq());
        }

        /**
         * position is already relative to filterList, because bind subtracts the rows of earlier
         * sections. Place rows hide the delete button and separator, and only the name text is
         * clickable.
         */
        private void bindPlaceItem(ItemType type, List<FilterItem> filterList, int position) {
            FilterItem item = filterList.get(position);
            String name = item.getName();

            int resId;
            if(type == ItemType.THEME_ITEM) {
                name = FilterManager.getThemeName(context, item.getName(), item.getValue());
                resId = R.drawable.mobile_icon_16_theme_tag;
            } else {
                resId = R.drawable.mobile_icon_16_place_g;
            }

            this.icon.setImageResource(resId);
            this.name.setText(name);
            this.name.setOnClickListener(view -> onRecommendClick(type, item, view));

            this.delete.setVisibility(View.GONE);
            this.separator.setVisibility(View.GONE);
        }

        /**
         * Recent rows occupy positions 0 to getVisibleRecentCount() - 1, so position indexes
         * recentKeywordList directly. The separator shows only on the first recent row, and only
         * when some recommended section is also visible.
         */
        private void bindRecentItem(int position) {
            if(!isEmptySection() && position == 0) {
                separator.setVisibility(View.VISIBLE);
            } else {
                separator.setVisibility(View.GONE);
            }

            this.icon.setImageResource(R.drawable.mobile_icon_16_recent_history);

            // Each recent row gets fresh name and delete listeners bound to its own RecentKeyword,
            // so a recycled view never reports the previous row's keyword.
            RecentKeyword recentKeyword = recentKeywordList.get(position);
            this.name.setText(recentKeyword.getSearchText());
            this.name.setOnClickListener(view -> onRecentClick(recentKeyword, view));
            this.delete.setOnClickListener(view -> onDeleteClick(recentKeyword, view));
        }

        void bind(int position) {
            // Each offset subtracts the visible counts of every section placed before it, matching
            // getItemViewType; the default case binds nothing.
            ItemType type = ItemType.fromOrdinal(getItemViewType(position));
            switch(type) {
                case RECENT_ITEM:
                    bindRecentItem(position);
                    break;
                case THEME_ITEM:
                    bindPlaceItem(type, recommendThemeList, position - getVisibleRecentCount());
                    break;
                case ADDRESS_ITEM:
                    bindPlaceItem(type, recommendGeoList, position - getVisibleRecentCount() - getVisibleThemeCount());
                    break;
                case POI_ITEM:
                    bindPlaceItem(type, recommendPoiList, position - getVisibleRecentCount() - getVisibleThemeCount() - getVisibleGeoCount());
                    break;
                default:
                    break;
            }
        }
    }
}
