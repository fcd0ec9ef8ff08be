/*
 * Shows one date header row in the tour list: it inflates the date item layout, binds its text
 * view through ButterKnife, and on each bind formats the given date string into the header text.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nhn.android.ndrive.R;

import app.base.modules.drive.util.DateFormatUtils;

public final class DateViewHolder extends BaseTourViewHolder {

    @BindView(R.id.date) TextView date;

    public DateViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.moment_tour_date_list_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(Object dateTitle) {
        // The cast throws ClassCastException if anything other than a String or null is passed in.
        this.date.setText(DateFormatUtils.getDateTitleForDateHolderFormat((String) dateTitle));
    }

}
