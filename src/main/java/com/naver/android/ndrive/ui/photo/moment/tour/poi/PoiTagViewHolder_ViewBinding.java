/*
 * Binds a PoiTagViewHolder to its row: the root view group, which forwards debounced clicks to
 * onRootClick, and the poiTagName text view. unbind nulls both fields and removes the root's click
 * listener through rootView. A second unbind throws because target is already null.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.poi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

final public class PoiTagViewHolder_ViewBinding implements Unbinder {
    private PoiTagViewHolder target;

    private View rootView;

    @UiThread
    public PoiTagViewHolder_ViewBinding(PoiTagViewHolder target, View source) {
        this.target = target;

        // Throws if no view with this id exists under source; castView then throws if the view is
        // not a ViewGroup.
        View view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onRootClick'");
        target.root = Utils.castView(view, R.id.root, "field 'root'", ViewGroup.class);
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootClick();
            }
        });
        target.poiTagName = Utils.findRequiredViewAsType(source, R.id.poi_tag_name, "field 'poiTagName'", TextView.class);
    }

    @Override
    public void unbind() {
        PoiTagViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;
        target.poiTagName = null;

        // Removing the listener drops the view's reference to the holder, which the anonymous
        // listener captured.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
