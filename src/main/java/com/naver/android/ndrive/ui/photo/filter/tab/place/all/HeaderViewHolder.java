/*
 * Row holder for a section header in the all-places list; it inflates the header layout and
 * reports itself as a header through isHeader.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place.all;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.naver.android.ndrive.data.model.filter.FilterValue;
import com.naver.android.ndrive.data.model.filter.CoverFileInfo;
import com.nhn.android.ndrive.R;

final class HeaderViewHolder extends FilterViewHolder {

    @BindView(R.id.header_name)
    TextView headerName;

    HeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_place_filter_header_item, parent, false));
    }

    @Override
    void bind(FilterValue item, CoverFileInfo mediaItem, boolean isChecked, boolean isLastLine) {
        // Only the value text is shown, and the cover, checked and last-line arguments are
        // ignored; list item rows show getName instead.
        headerName.setText(item.getValue());
    }

    @Override
    boolean isHeader() {
        return true;
    }
}
