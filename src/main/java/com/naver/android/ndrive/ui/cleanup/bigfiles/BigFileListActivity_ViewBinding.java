/*
 * Wires a BigFileListActivity to its layout with ButterKnife. The constructor finds the refresh
 * layout, the list, the filter label and the empty-message view by resource id and stores them in
 * the activity's fields. It also routes clicks on the filter view to onFilter through a debouncing
 * listener. unbind reverses this by nulling the activity fields and detaching the click listener,
 * and it can succeed only once per instance.
 */
package com.naver.android.ndrive.ui.cleanup.bigfiles;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class BigFileListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private BigFileListActivity target;

    /**
     * Kept separately so unbind can remove the click listener after the activity's own field has
     * been cleared.
     */
    private View filterView;

    @UiThread
    public BigFileListActivity_ViewBinding(BigFileListActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigFileListActivity_ViewBinding(final BigFileListActivity target, View source) {
        this.target = target;

        View view;
        target.scrollRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scroll_swipe_refresh_layout, "field 'scrollRefreshLayout'", CustomSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        // The filter view is looked up once and then used twice, cast into the field and given the
        // click handler.
        view = Utils.findRequiredView(source, R.id.filter, "field 'filterWithIcon' and method 'onFilter'");
        target.filterWithIcon = Utils.castView(view, R.id.filter, "field 'filterWithIcon'", TextView.class);
        filterView = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // double tap does not call onFilter twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilter();
            }
        });
        target.emptyMessageView = Utils.findRequiredView(source, R.id.empty_message, "field 'emptyMessageView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        BigFileListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollRefreshLayout = null;
        target.recyclerView = null;
        target.filterWithIcon = null;
        target.emptyMessageView = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        filterView.setOnClickListener(null);
        filterView = null;
    }
}
