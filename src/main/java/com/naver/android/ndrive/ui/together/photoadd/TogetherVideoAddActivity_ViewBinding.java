/*
 * Connects a TogetherVideoAddActivity to its layout: the constructor looks up two text views, the
 * swipe-refresh layout, the sticky-header grid and the empty layout, and stores them in the
 * activity's fields. It also wires four buttons to the activity's click handlers. The one-argument
 * constructor searches from the window's decor view, so it must run after the activity has set its
 * content view. unbind reverses every assignment and may succeed only once.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyGridHeadersGridView;
import com.nhn.android.ndrive.R;

public class TogetherVideoAddActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, where a null value marks that bindings were already
     * cleared.
     */
    private TogetherVideoAddActivity target;
    /**
     * The four button views are kept only so unbind can detach their click listeners.
     */
    private View emptyButtonView;
    private View backButtonView;
    private View sortButtonView;
    private View addButtonView;

    @UiThread
    public TogetherVideoAddActivity_ViewBinding(TogetherVideoAddActivity togetherVideoAddActivity) {
        this(togetherVideoAddActivity, togetherVideoAddActivity.getWindow().getDecorView());
    }

    @UiThread
    public TogetherVideoAddActivity_ViewBinding(final TogetherVideoAddActivity togetherVideoAddActivity, View view) {
        this.target = togetherVideoAddActivity;
        // Each lookup fails with the quoted description in its message if the id is absent from
        // the layout or the view has another type.
        togetherVideoAddActivity.countTextView = Utils.findRequiredViewAsType(view, R.id.count_text, "field 'countTextView'", TextView.class);
        togetherVideoAddActivity.groupNameText = Utils.findRequiredViewAsType(view, R.id.group_name_text, "field 'groupNameText'", TextView.class);
        togetherVideoAddActivity.gridRefreshLayout = Utils.findRequiredViewAsType(view, R.id.grid_swipe_refresh_layout, "field 'gridRefreshLayout'", CustomSwipeRefreshLayout.class);
        togetherVideoAddActivity.gridView = Utils.findRequiredViewAsType(view, R.id.video_gridview, "field 'gridView'", StickyGridHeadersGridView.class);
        togetherVideoAddActivity.emptyLayout = Utils.findRequiredViewAsType(view, R.id.together_add_empty_layout, "field 'emptyLayout'", LinearLayout.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.video_empty_button, "method 'emptyButtonClick'");
        this.emptyButtonView = findRequiredView;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a quick double tap runs the handler once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                togetherVideoAddActivity.emptyButtonClick();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.back_btn, "method 'backButtonClick'");
        this.backButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                togetherVideoAddActivity.backButtonClick();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.sort_button, "method 'sortClick'");
        this.sortButtonView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                togetherVideoAddActivity.sortClick();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.edit_mode_pic_add_button, "method 'onAddButtonClick'");
        this.addButtonView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                togetherVideoAddActivity.onAddButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TogetherVideoAddActivity togetherVideoAddActivity = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (togetherVideoAddActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        togetherVideoAddActivity.countTextView = null;
        togetherVideoAddActivity.groupNameText = null;
        togetherVideoAddActivity.gridRefreshLayout = null;
        togetherVideoAddActivity.gridView = null;
        togetherVideoAddActivity.emptyLayout = null;
        // Each listener captures the activity, so clearing them stops the views from keeping the
        // finished activity reachable.
        this.emptyButtonView.setOnClickListener(null);
        this.emptyButtonView = null;
        this.backButtonView.setOnClickListener(null);
        this.backButtonView = null;
        this.sortButtonView.setOnClickListener(null);
        this.sortButtonView = null;
        this.addButtonView.setOnClickListener(null);
        this.addButtonView = null;
    }
}
