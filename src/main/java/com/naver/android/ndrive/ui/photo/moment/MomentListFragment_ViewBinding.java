/*
 * Looks up the refresh layout, moment list, fast scroller and guide pager in the fragment's view
 * and assigns them to the matching MomentListFragment fields, then nulls those same four fields on
 * unbind. Each lookup is required, so a missing id or a view of another type fails in the
 * constructor, not later when the fragment first uses the field.
 */
package com.naver.android.ndrive.ui.photo.moment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.widget.viewpager.DirectionalViewPager;
import com.nhn.android.ndrive.R;

public class MomentListFragment_ViewBinding implements Unbinder {
    private MomentListFragment target;

    @UiThread
    public MomentListFragment_ViewBinding(MomentListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
        target.momentList = Utils.findRequiredViewAsType(source, R.id.moment_list, "field 'momentList'", RecyclerView.class);
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastScroller'", FastScrollerForRecyclerView.class);
        target.guidePager = Utils.findRequiredViewAsType(source, R.id.guide_pager, "field 'guidePager'", DirectionalViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call reaches the exception
        // above instead of nulling the fragment's fields a second time.
        this.target = null;

        target.refreshLayout = null;
        target.momentList = null;
        target.fastScroller = null;
        target.guidePager = null;
    }
}
