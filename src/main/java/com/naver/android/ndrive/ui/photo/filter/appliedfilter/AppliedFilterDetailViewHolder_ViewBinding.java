package com.naver.android.ndrive.ui.photo.filter.appliedfilter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

/**
 * Binds the detail chip's views. Every id is required, so a layout lacking one of them throws.
 */
public class AppliedFilterDetailViewHolder_ViewBinding implements Unbinder {
    private AppliedFilterDetailViewHolder target;

    @UiThread
    public AppliedFilterDetailViewHolder_ViewBinding(AppliedFilterDetailViewHolder target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppliedFilterDetailViewHolder target = this.target;
        // Calling unbind() twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No listeners were set by this binding, so clearing the fields is enough.
        target.rootLayout = null;
        target.background = null;
        target.name = null;
        target.closeButton = null;
    }
}
