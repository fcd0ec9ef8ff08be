/*
 * Binds a TourAlbumFragment's swipe-refresh layout to refresh and its RecyclerView to dateList,
 * and nulls both on unbind. The fragment should not use either field after unbind, and unbind may
 * be called only once.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public final class TourAlbumFragment_ViewBinding implements Unbinder {
    private TourAlbumFragment target;

    @UiThread
    public TourAlbumFragment_ViewBinding(TourAlbumFragment target, View source) {
        this.target = target;

        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh'", CustomSwipeRefreshLayout.class);
        // Both lookups throw if the id is missing or the view has another type, so the fragment's
        // layout must contain both views.
        target.dateList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'dateList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TourAlbumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.dateList = null;
    }
}
