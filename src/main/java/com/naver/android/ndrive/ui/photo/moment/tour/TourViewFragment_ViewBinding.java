/*
 * Binds TourViewFragment's refresh layout and date list from an inflated root view. Either lookup
 * throws, with a message naming the field, if the id is missing or of the wrong type. unbind
 * clears both fields.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public final class TourViewFragment_ViewBinding implements Unbinder {
    private TourViewFragment target;

    @UiThread
    public TourViewFragment_ViewBinding(TourViewFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
        target.dateList = Utils.findRequiredViewAsType(source, R.id.date_list, "field 'dateList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TourViewFragment target = this.target;
        // The target is copied to a local and the field is cleared first, so a second unbind
        // throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.dateList = null;
    }
}
