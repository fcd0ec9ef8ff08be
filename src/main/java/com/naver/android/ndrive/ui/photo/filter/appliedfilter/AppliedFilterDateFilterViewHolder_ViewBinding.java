/*
 * Fills the date-filter chip's four view fields from its item layout by id and clears them again
 * on unbind, failing if unbind runs twice.
 */
package com.naver.android.ndrive.ui.photo.filter.appliedfilter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class AppliedFilterDateFilterViewHolder_ViewBinding implements Unbinder {
    private AppliedFilterDateFilterViewHolder target;

    @UiThread
    public AppliedFilterDateFilterViewHolder_ViewBinding(AppliedFilterDateFilterViewHolder target, View source) {
        this.target = target;

        // Required lookups throw if an id is missing or a view has the wrong type, naming the
        // field in the message.
        target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppliedFilterDateFilterViewHolder target = this.target;
        // Target is cleared first, so a repeated unbind is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the holder's references to the item views.
        target.rootLayout = null;
        target.background = null;
        target.name = null;
        target.closeButton = null;
    }
}
