/*
 * Shows one applied value of a non-date filter as a chip inside the horizontal list of that filter
 * type. BindFilter sets the chip's visibility and tap handling for read-only or editable mode,
 * then updateView applies margins, colour, text size and the label. In editable mode a tap logs an
 * analytics event and removes the chip's key and name/value pair from the shared filter manager
 * under the filter type fixed at construction.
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
import androidx.recyclerview.widget.RecyclerView;

import base.foundation.app.common.nds.AnalyticsAction;
import base.foundation.app.common.nds.AnalyticsTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.ViewUtils;
import com.nhn.android.ndrive.NaverNDriveApplication;
import com.nhn.android.ndrive.R;

class AppliedFilterDetailViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "AppliedFilterDetailViewHolder";

    @BindView(R.id.root_layout)
    View rootLayout;

    @BindView(R.id.background)
    View background;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.close_button)
    ImageView closeButton;

    /**
     * Fixed per holder at creation, so every item this holder binds is removed under this type.
     */
    @FilterManager.FilterType
    private int filterType;

    private FragmentActivity activity;

    AppliedFilterDetailViewHolder(@FilterManager.FilterType int filterType, View itemView, FragmentActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.filterType = filterType;
        this.activity = activity;
    }

    /**
     * The 7dp left margin is applied in both modes; only the right margin, colour and size differ
     * between read-only and editable.
     */
    private void updateView(boolean isReadOnly, String nameText) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) name.getLayoutParams();
        int padding = ViewUtils.dpToPx(activity, 7.0F);
        params.leftMargin = padding;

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
        name.setText(nameText);
    }

    /**
     * The removed pair is rebuilt from the item's name and value, so the manager must match by
     * these rather than by object identity.
     */
    private void removeFilter(AppliedFilterAdapter.AppliedFilterItem item, View view) {
        AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(activity),
                AnalyticsAction.DEL_FILTER);

        FilterManager.instance(activity).removeParameter(filterType, item.getKey(),
                new Pair<String, Object>(item.getName(), item.getValue()));
    }

    void bindFilter(AppliedFilterAdapter.AppliedFilterItem item, boolean isReadOnly, boolean isEditMode) {
        // A null item leaves the chip as last bound.
        if (item == null) {
            return;
        }

        String nameText = item.getName();

        if (isReadOnly) {
            closeButton.setVisibility(View.GONE);
            rootLayout.setOnClickListener(null);
            // Unlike the date chip, the background is GONE here, so it takes no layout space when
            // read-only.
            background.setVisibility(View.GONE);
        } else {
            background.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            // The lambda captures the item bound now; rebinding the holder replaces the listener
            // with one for the new item.
            rootLayout.setOnClickListener(view -> removeFilter(item, view));
        }
        // Styling and text are applied after the mode switch, in both modes.
        updateView(isReadOnly, nameText);
    }

}
