/*
 * Binds the filter screen's list and frame views to the activity and attaches a debounced click
 * listener that sends the search button's clicks to OnClickRequestSearchBtn. The button is kept
 * here only so unbind can remove its listener; unbind clears the activity's fields and may run
 * only once.
 */
package com.naver.android.ndrive.ui.datahome.filter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeFilterActivity_ViewBinding implements Unbinder {
    private DataHomeFilterActivity target;

    /**
     * The search button has no activity field, so this is the only reference unbind can use to
     * detach its listener.
     */
    private View requestSearchView;

    @UiThread
    public DataHomeFilterActivity_ViewBinding(DataHomeFilterActivity target) {
        // Searches from the window's decor view, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataHomeFilterActivity_ViewBinding(final DataHomeFilterActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'recyclerView'", RecyclerView.class);
        target.frameView = Utils.findRequiredView(source, R.id.filter_select_frame, "field 'frameView'");
        view = Utils.findRequiredView(source, R.id.request_search, "method 'OnClickRequestSearchBtn'");
        requestSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickRequestSearchBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeFilterActivity target = this.target;
        // A repeated unbind throws here rather than reaching the nulled button reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.frameView = null;

        requestSearchView.setOnClickListener(null);
        requestSearchView = null;
    }
}
