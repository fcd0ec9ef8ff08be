package com.naver.android.ndrive.ui.photo.filter.appliedfilter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

/**
 * Looks up the header's result text view by id for the holder and clears it on unbind; a second
 * unbind throws because the target is already null.
 */
public class AppliedFilterHeaderViewHolder_ViewBinding implements Unbinder {
    private AppliedFilterHeaderViewHolder target;

    @UiThread
    public AppliedFilterHeaderViewHolder_ViewBinding(AppliedFilterHeaderViewHolder target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.filter_result_text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppliedFilterHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
