/*
 * Wires the close and see_detail views of a CleanupGuideActivity to its onCloseClicked and
 * onSeeDetail handlers, and removes those listeners on unbind. No fields of the activity are set.
 * The two views are kept only here, so their listeners can be cleared later.
 */
package com.naver.android.ndrive.ui.cleanup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class CleanupGuideActivity_ViewBinding implements Unbinder {
    private CleanupGuideActivity target;

    /**
     * Held only so that unbind can undo setOnClickListener.
     */
    private View closeView;
    private View seeDetailView;

    @UiThread
    public CleanupGuideActivity_ViewBinding(CleanupGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanupGuideActivity_ViewBinding(final CleanupGuideActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, since these handlers take a View parameter.
                target.onCloseClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_detail, "method 'onSeeDetail'");
        seeDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeeDetail(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanupGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // With no activity fields to clear, unbind only detaches the two listeners, which would
        // otherwise keep the activity reachable through the views.
        closeView.setOnClickListener(null);
        closeView = null;
        seeDetailView.setOnClickListener(null);
        seeDetailView = null;
    }
}
