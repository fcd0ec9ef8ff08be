/*
 * Fills a RecyclerView with auto-complete suggestions from three lists, laid end to end in theme,
 * geo, poi order. getItem and getItemViewType both map a position to a list by subtracting the
 * sizes of earlier lists, and ViewHolder.bind uses both to pick the icon and label. The label
 * becomes HTML in which the first case-insensitive match of the current keyword is wrapped in a
 * highlight string. A tap on the row reports the item's type, value and name to the
 * OnKeywordSelectedListener.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.photo;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.data.model.filter.FilterItem;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.photo.filter.keyword.photo.PhotoKeyword.ItemType;
import com.nhn.android.ndrive.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PhotoKeywordAutoCompleteAdapter extends RecyclerView.Adapter<PhotoKeywordAutoCompleteAdapter.ViewHolder> {
    public interface OnKeywordSelectedListener {
        void onAutoCompleteKeywordSelected(ItemType type, String value, String name);
    }

    private Context context;
    private List<FilterItem> themeList;
    private List<FilterItem> geoList;
    private List<FilterItem> poiList;
    private String keyword;
    private OnKeywordSelectedListener listener;

    public PhotoKeywordAutoCompleteAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list counts as empty, so the adapter can be used before any setter runs; getGeoCount
     * and getPoiCount follow the same rule.
     */
    private int getThemeCount() {
        if(themeList != null) {
            return themeList.size();
        }

        return 0;
    }

    private int getGeoCount() {
        if(geoList!= null) {
            return geoList.size();
        }

        return 0;
    }

    private int getPoiCount() {
        if(poiList != null) {
            return poiList.size();
        }

        return 0;
    }

    /**
     * Walks the lists in theme, geo, poi order, subtracting each size in turn. With 2 themes and 3
     * geo items, position 3 becomes 1 after the themes and returns geoList.get(1). Positions past
     * all three lists return null.
     */
    public FilterItem getItem(int position) {
        if(position < getThemeCount()) {
            return themeList.get(position);
        }

        position = position - getThemeCount();
        if(position < getGeoCount()) {
            return geoList.get(position);
        }

        position = position - getGeoCount();
        if(position < getPoiCount()) {
            return poiList.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        int size = 0;

        size += getThemeCount();
        size += getGeoCount();
        size += getPoiCount();

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        if(position < getThemeCount()) {
            return ItemType.THEME_ITEM.ordinal();
        }

        // Every position outside the theme and geo ranges is reported as POI.
        if(position - getThemeCount() < getGeoCount()) {
            return ItemType.ADDRESS_ITEM.ordinal();
        }

        return ItemType.POI_ITEM.ordinal();
    }

    /**
     * Setters store the list reference as given; RecyclerView shows the new contents only after
     * the caller notifies the adapter.
     */
    public void setGeoList(List<FilterItem> geoList) {
        this.geoList = geoList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setListener(OnKeywordSelectedListener listener) {
        this.listener = listener;
    }

    public void setPoiList(List<FilterItem> poiList) {
        this.poiList = poiList;
    }

    public void setThemeList(List<FilterItem> themeList) {
        this.themeList = themeList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_photo_auto_complete_item, parent, false));
    }

    /**
     * Returns the text wrapped in the body HTML string, with the first case-insensitive occurrence
     * of keyword wrapped in the highlight string. For keyword "sea" and text "Seaside", start is
     * 0, the matched part keeps its original case as "Sea", and "side" follows unhighlighted. An
     * empty keyword, or no match, yields the whole escaped text in the body string only.
     */
    private String highlightKeyword(String searchText) {
        if(StringUtils.isEmpty(keyword)) {
            return context.getString(R.string.datahome_search_keyword_html_body, escapeHtml(searchText));
        }

        int start = StringUtils.indexOfIgnoreCase(searchText, keyword);
        if(start < 0) {
            return context.getString(R.string.datahome_search_keyword_html_body, escapeHtml(searchText));
        }

        String keywordString = StringUtils.substring(searchText, start, start + keyword.length());
        // The text is split around the match that indexOfIgnoreCase found, and each part is
        // escaped before it is put into the HTML.
        String highlightedString = escapeHtml(StringUtils.substring(searchText, 0, start))
                + context.getString(R.string.datahome_search_keyword_html_highlight, escapeHtml(keywordString))
                + escapeHtml(StringUtils.substring(searchText, start + keyword.length()));
        return context.getString(R.string.datahome_search_keyword_html_body, highlightedString);
    }

    /**
     * HTML-encodes text so that characters such as < and & in names show literally after
     * Html.fromHtml; null passes through as null.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout)
        protected View layout;

        @BindView(butterknife.R.id.icon)
        protected ImageView icon;

        @BindView(R.id.name)
        protected TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Needs a listener set through setListener before any row is tapped.
         */
        private void onItemClick(ItemType type, FilterItem item, View view) {
            listener.onAutoCompleteKeywordSelected(type, item.getValue(), item.getName());
        }

        void bind(int position) {
            FilterItem item = getItem(position);
            String name = item.getName();

            int resId;

            // Theme rows show the name that FilterManager.getThemeName resolves from the item's
            // name and value. Address and POI rows keep the item's own name and share the place
            // icon.
            ItemType type = ItemType.fromOrdinal(getItemViewType(position));
            if(type == ItemType.THEME_ITEM) {
                resId = R.drawable.mobile_icon_16_theme_tag;
                name = FilterManager.getThemeName(context, item.getName(), item.getValue());
            } else {
                resId = R.drawable.mobile_icon_16_place_g;
            }

            this.icon.setImageResource(resId);
            this.name.setText(Html.fromHtml(highlightKeyword(name)));

            // The lambda captures this row's type and item, so a rebind replaces the listener with
            // one for the new position.
            this.layout.setOnClickListener(view -> onItemClick(type, item, view));
        }
    }
}
