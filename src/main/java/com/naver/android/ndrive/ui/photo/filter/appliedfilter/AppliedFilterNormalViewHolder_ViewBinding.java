package com.naver.android.ndrive.ui.photo.filter.appliedfilter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

/**
 * Finds the holder's nested chip list by id on construction and clears it on unbind, which may run
 * only once.
 */
public class AppliedFilterNormalViewHolder_ViewBinding implements Unbinder {
    private AppliedFilterNormalViewHolder target;

    @UiThread
    public AppliedFilterNormalViewHolder_ViewBinding(AppliedFilterNormalViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView, naming the field.
        target.childRecyclerView = Utils.findRequiredViewAsType(source, R.id.child_recycler_view, "field 'childRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppliedFilterNormalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any later unbind call throw.
        this.target = null;

        target.childRecyclerView = null;
    }
}
