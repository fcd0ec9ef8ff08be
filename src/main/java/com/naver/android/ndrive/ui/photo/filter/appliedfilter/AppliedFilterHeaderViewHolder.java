/*
 * Shows the result-count heading of the applied-filter list, reading the total count passed in as
 * bind data.
 */
package com.naver.android.ndrive.ui.photo.filter.appliedfilter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.nhn.android.ndrive.R;

import java.text.NumberFormat;
import java.util.Locale;

public class AppliedFilterHeaderViewHolder extends AppliedFilterBaseViewHolder {

    private Activity activity;

    @BindView(R.id.filter_result_text)
    public TextView textView;

    public AppliedFilterHeaderViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    @Override
    void bind(@FilterManager.FilterType int filterType, Object data, boolean isReadOnly,
                     int position) {
        // Non-integer or null data leaves the previous text in place.
        if (data == null || !(data instanceof Integer)) {
            return;
        }

        int totalCount = (int) data;

        // Position 1 uses the total-count title format with the raw number; any other position
        // formats the number with the device locale's grouping, 12345 becoming "12,345" in an
        // English locale, and renders the resource string as HTML.
        if (position == 1) {
            textView.setText(String.format(activity.getResources().getString(R.string.filter_title_total_count),
                    totalCount));
        } else {
            String text = NumberFormat.getNumberInstance(Locale.getDefault()).format(totalCount);
            textView.setText(Html.fromHtml(activity.getResources().getString(R.string.settings_trash_file_count, text)));
        }
    }
}
