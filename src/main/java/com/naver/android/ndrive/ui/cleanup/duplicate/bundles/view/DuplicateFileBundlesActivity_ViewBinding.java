/*
 * Binds DuplicateFileBundlesActivity's list, count text, refresh layout and empty message to their
 * views, and clears them on unbind. The one-argument constructor looks them up from the activity's
 * decor view.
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

public class DuplicateFileBundlesActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what makes a second unbind throw.
     */
    private DuplicateFileBundlesActivity target;

    @UiThread
    public DuplicateFileBundlesActivity_ViewBinding(DuplicateFileBundlesActivity target) {
        // Searching the decor view means the activity's content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DuplicateFileBundlesActivity_ViewBinding(DuplicateFileBundlesActivity target, View source) {
        this.target = target;

        // Each lookup throws naming the field if the id is absent or the view has the wrong class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.duplicate_bundles_list, "field 'recyclerView'", RecyclerView.class);
        target.totalBundleCount = Utils.findRequiredViewAsType(source, R.id.bundle_count_text, "field 'totalBundleCount'", TextView.class);
        target.scrollRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipe_refresh_layout, "field 'scrollRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.emptyMessageView = Utils.findRequiredView(source, R.id.empty_message, "field 'emptyMessageView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        DuplicateFileBundlesActivity target = this.target;
        // Clearing the target first guarantees the fields are nulled only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.totalBundleCount = null;
        target.scrollRefreshLayout = null;
        target.emptyMessageView = null;
    }
}
