/*
 * Connects CoverImageViewerActivity's three view fields to views in its layout and sends taps on
 * the apply view to onApplyBtn; unbind undoes all of it.
 */
package com.naver.android.ndrive.ui.together.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;

public class CoverImageViewerActivity_ViewBinding implements Unbinder {
    private CoverImageViewerActivity target;

    private View applyBtnView;

    @UiThread
    public CoverImageViewerActivity_ViewBinding(CoverImageViewerActivity target) {
        // The window's decor view is used as the root that the views are searched under.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoverImageViewerActivity_ViewBinding(final CoverImageViewerActivity target, View source) {
        this.target = target;

        View view;
        // These lookups throw when the id is absent or the view has a different type; the
        // description string names the field in that error.
        target.imageview = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageview'", ImageView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.apply, "field 'applyBtn' and method 'onApplyBtn'");
        target.applyBtn = Utils.castView(view, R.id.apply, "field 'applyBtn'", TextView.class);
        applyBtnView = view;
        // Clicks that follow one another very quickly are dropped, so onApplyBtn does not run
        // twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                //noinspection ConstantConditions
                target.onApplyBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoverImageViewerActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.imageview = null;
        target.loading = null;
        target.applyBtn = null;

        // Removing the listener drops this binding's reference to the activity from the view.
        applyBtnView.setOnClickListener(null);
        applyBtnView = null;
    }
}
