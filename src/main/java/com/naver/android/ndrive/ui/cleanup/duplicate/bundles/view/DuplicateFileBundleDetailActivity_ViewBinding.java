/*
 * Binds the seven @BindView fields of DuplicateFileBundleDetailActivity to views found by id: the
 * list, the refresh layout, the delete button, the empty message, and the selection bubble with
 * its close control and text. unbind clears the same seven fields. No listeners are set here; the
 * activity installs its own click and refresh handlers after binding.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class DuplicateFileBundleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set at construction and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private DuplicateFileBundleDetailActivity target;

    @UiThread
    public DuplicateFileBundleDetailActivity_ViewBinding(DuplicateFileBundleDetailActivity target) {
        // Searches the activity's whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DuplicateFileBundleDetailActivity_ViewBinding(DuplicateFileBundleDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source, and the AsType form also throws
        // when the view is not of the expected class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.scrollRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipe_refresh_layout, "field 'scrollRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
        target.emptyMessageView = Utils.findRequiredView(source, R.id.empty_message, "field 'emptyMessageView'");
        target.bubble = Utils.findRequiredView(source, R.id.select_photo_bubble, "field 'bubble'");
        target.bubbleClose = Utils.findRequiredView(source, R.id.bubble_close, "field 'bubbleClose'");
        target.bubbleText = Utils.findRequiredViewAsType(source, R.id.bubble_text, "field 'bubbleText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DuplicateFileBundleDetailActivity target = this.target;
        // A repeated unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only field references are cleared; listeners the activity attached stay on the views.
        target.recyclerView = null;
        target.scrollRefreshLayout = null;
        target.confirmButton = null;
        target.emptyMessageView = null;
        target.bubble = null;
        target.bubbleClose = null;
        target.bubbleText = null;
    }
}
