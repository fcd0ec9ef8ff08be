/*
 * Binds a PoiTagInputViewHolder's root field to the view group found by id under the given view,
 * and sends debounced clicks on it to the holder's onClick. unbind nulls the field, detaches the
 * listener through the view kept in rootView, and throws if run again.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.poi;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

final public class PoiTagInputViewHolder_ViewBinding implements Unbinder {
    private PoiTagInputViewHolder target;

    /**
     * Kept so unbind can still reach the view after target.root has been nulled.
     */
    private View rootView;

    @UiThread
    public PoiTagInputViewHolder_ViewBinding(PoiTagInputViewHolder target, View source) {
        this.target = target;

        View root = Utils.findRequiredView(source, R.id.poi_search_root, "field 'root' and method 'onClick'");
        target.root = Utils.castView(root, R.id.poi_search_root, "field 'root'", ViewGroup.class);
        rootView = root;
        // Debouncing drops a repeated tap that arrives before the listener re-enables itself on
        // the main thread.
        root.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PoiTagInputViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
