/*
 * Shows the applied values of one filter type as a horizontal row of chips. Bind takes the
 * filter's multi-value parameter map and hands it, with the type and read-only flag, to a new
 * nested adapter on the holder's child list.
 */
package com.naver.android.ndrive.ui.photo.filter.appliedfilter;

import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.nhn.android.ndrive.R;

import org.apache.commons.collections4.map.MultiValueMap;

class AppliedFilterNormalViewHolder extends AppliedFilterBaseViewHolder {

    @BindView(R.id.child_recycler_view)
    public RecyclerView childRecyclerView;

    /**
     * Passed on to each nested adapter.
     */
    private FragmentActivity activity;

    AppliedFilterNormalViewHolder(View itemView, FragmentActivity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;

    }

    @Override
    void bind(@FilterManager.FilterType int filterType, Object data, boolean isReadOnly,
                     int position) {
        // Only a multi-value map is accepted; anything else leaves the previous row unchanged.
        if (data == null || !(data instanceof MultiValueMap)) {
            return;
        }

        MultiValueMap<String, Pair<String, Object>> parameterMap = (MultiValueMap<String, Pair<String, Object>>) data;

        // A new adapter and layout manager are created on every bind, so a recycled holder never
        // shows the previous filter's chips.
        AppliedFilterAdapter adapter = new AppliedFilterAdapter(filterType, parameterMap, activity, isReadOnly);
        childRecyclerView.setLayoutManager(new LinearLayoutManager(childRecyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL,false));
        childRecyclerView.setAdapter(adapter);
    }
}
