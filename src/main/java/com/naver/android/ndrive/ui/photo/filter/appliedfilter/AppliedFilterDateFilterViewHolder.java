/*
 * Shows one applied date-range filter as a chip reading "start-end", styled for read-only or
 * editable mode. Bind reads the first start and end pairs from the filter's multi-value parameter
 * map and formats their first halves into the label. When editable, a tap on the chip logs an
 * analytics event and asks the shared filter manager to remove that same start/end pair for the
 * filter type.
 */
package com.naver.android.ndrive.ui.photo.filter.appliedfilter;

import android.graphics.Color;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import base.foundation.app.common.nds.AnalyticsAction;
import base.foundation.app.common.nds.AnalyticsTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.ViewUtils;
import com.nhn.android.ndrive.NaverNDriveApplication;
import com.nhn.android.ndrive.R;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.map.MultiValueMap;

class AppliedFilterDateFilterViewHolder extends AppliedFilterBaseViewHolder {

    private static final String TAG = "AppliedFilterDateFilterViewHolder";
    /**
     * Used for dp-to-pixel conversion and to reach the filter manager and analytics category.
     */
    private FragmentActivity activity;

    @BindView(R.id.root_layout)
    View rootLayout;

    @BindView(R.id.background)
    View background;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.close_button)
    ImageView closeButton;

    AppliedFilterDateFilterViewHolder(View itemView, FragmentActivity activity) {
        super(itemView);
        // Binding happens before anything else touches the annotated view fields, which stay null
        // until then.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    /**
     * Read-only chips get an 8dp right margin, grey 14sp text; editable ones get no right margin
     * and white 12sp text, leaving room for the close button.
     */
    private void updateTextStyle(boolean isReadOnly) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) name.getLayoutParams();

        if (isReadOnly) {
            params.rightMargin = ViewUtils.dpToPx(activity, 8.0F);
            name.setTextColor(Color.parseColor("#62636d"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    NaverNDriveApplication.getContext().getResources().getDimension(R.dimen.text_size_14sp));
        } else {
            params.rightMargin = 0;
            name.setTextColor(Color.WHITE);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    NaverNDriveApplication.getContext().getResources().getDimension(R.dimen.text_size_12sp));
        }
        name.setLayoutParams(params);
    }

    /**
     * Rebuilds a map under the same "startDate" and "endDate" keys that bind reads, so the manager
     * can match and remove exactly the range shown on this chip.
     */
    private void removeDateFilter(Pair startDate, Pair endDate, int filterType, View view) {
        AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(activity),
                AnalyticsAction.DEL_FILTER);

        HashMap<String, Pair<String, Object>> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        FilterManager.instance(activity).removeParameter(filterType, map);
    }

    @Override
    void bind(@FilterManager.FilterType int filterType, Object data, boolean isReadOnly, int position) {
        // Any other data type, or null, leaves the row showing whatever it was last bound with.
        if (data == null || !(data instanceof MultiValueMap)) {
            return;
        }
        MultiValueMap<String, Pair<String, Object>> map = (MultiValueMap<String, Pair<String, Object>>) data;
        // Empty-string defaults keep the label valid when a key is missing.
        Pair startDate = new Pair("", "");
        Pair endDate = new Pair("", "");

        if (map.containsKey("startDate")) {
            // Only the first value under each key is used.
            startDate = (Pair) ((List) map.get("startDate")).get(0);
        }

        if (map.containsKey("endDate")) {
            endDate = (Pair) ((List) map.get("endDate")).get(0);
        }

        // With first values "A" and "B" the label is "A-B"; with no end date it is "A-".
        String text = String.format("%s-%s", startDate.first, endDate.first);
        name.setText(text);

        updateTextStyle(isReadOnly);

        if (isReadOnly) {
            rootLayout.setOnClickListener(null);
            closeButton.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the background's layout space in read-only mode.
            background.setVisibility(View.INVISIBLE);
        } else {
            // Copies are needed because startDate and endDate are reassigned above and so cannot
            // be captured by the lambda directly.
            Pair selectedStartDate = startDate;
            Pair selectedEndDate = endDate;
            rootLayout.setOnClickListener(view -> removeDateFilter(selectedStartDate, selectedEndDate, filterType, view));
            closeButton.setVisibility(View.VISIBLE);
            background.setVisibility(View.VISIBLE);
        }
    }
}
