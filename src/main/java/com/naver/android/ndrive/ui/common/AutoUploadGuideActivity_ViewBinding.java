/*
 * Wires the yes and no views of an AutoUploadGuideActivity to its onOptionClicked and onNoClicked
 * handlers through debounced click listeners, and unbind removes both listeners again. The
 * one-argument constructor searches the activity's window decor view, so it must run after the
 * content view is set. unbind may run only once.
 */
package com.naver.android.ndrive.ui.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class AutoUploadGuideActivity_ViewBinding implements Unbinder {
    private AutoUploadGuideActivity target;

    private View viewYes;
    private View viewNo;

    @UiThread
    public AutoUploadGuideActivity_ViewBinding(AutoUploadGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoUploadGuideActivity_ViewBinding(final AutoUploadGuideActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.yes, "method 'onOptionClicked'");
        viewYes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.no, "method 'onNoClicked'");
        viewNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // No activity fields are assigned here, so target serves only as the bound flag. A second
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewYes.setOnClickListener(null);
        viewYes = null;
        viewNo.setOnClickListener(null);
        viewNo = null;
    }
}
