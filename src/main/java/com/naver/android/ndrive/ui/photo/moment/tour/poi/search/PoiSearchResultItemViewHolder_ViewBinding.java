/*
 * Binds a POI search result row to a PoiSearchResultItemViewHolder and routes taps on the row's
 * root to onRootClick(). It also assigns the name and detail text views. The root is kept in
 * viewRoot so unbind() can detach its click listener after the holder's fields have been nulled. A
 * second unbind() throws.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.poi.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class PoiSearchResultItemViewHolder_ViewBinding implements Unbinder {
    private PoiSearchResultItemViewHolder target;

    private View viewRoot;

    @UiThread
    public PoiSearchResultItemViewHolder_ViewBinding(final PoiSearchResultItemViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onRootClick'");
        target.root = Utils.castView(view, R.id.root, "field 'root'", ViewGroup.class);
        viewRoot = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap reaches onRootClick() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootClick();
            }
        });
        target.poiName = Utils.findRequiredViewAsType(source, R.id.poi_name, "field 'poiName'", TextView.class);
        target.poiDetailInfo = Utils.findRequiredViewAsType(source, R.id.poi_detail_info, "field 'poiDetailInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        PoiSearchResultItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;
        target.poiName = null;
        target.poiDetailInfo = null;

        // Removing the listener drops its reference to the holder, which would otherwise stay
        // reachable from the view.
        viewRoot.setOnClickListener(null);
        viewRoot = null;
    }
}
