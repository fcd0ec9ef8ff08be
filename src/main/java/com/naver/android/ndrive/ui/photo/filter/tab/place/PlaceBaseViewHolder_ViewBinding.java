/*
 * Looks up root_layout in the item view, stores it in PlaceBaseViewHolder.rootLayout, and clears
 * that field again on unbind.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class PlaceBaseViewHolder_ViewBinding implements Unbinder {
    private PlaceBaseViewHolder target;

    @UiThread
    public PlaceBaseViewHolder_ViewBinding(PlaceBaseViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not
        // a ViewGroup.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceBaseViewHolder target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
    }
}
