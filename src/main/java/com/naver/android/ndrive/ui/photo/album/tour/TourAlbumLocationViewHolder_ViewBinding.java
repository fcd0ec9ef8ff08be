/*
 * Binds a location row's title, collage and view-more views to the view holder's fields, and sends
 * taps on the title, the more button and the pin to onViewMoreButtonClick. Each clickable view is
 * also kept here, so unbind can detach its listener after nulling the holder's fields. unbind
 * throws if it is called a second time.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;

public final class TourAlbumLocationViewHolder_ViewBinding implements Unbinder {
    private TourAlbumLocationViewHolder target;
    private View titleView;
    private View moreButtonView;
    private View pinView;

    @UiThread
    public TourAlbumLocationViewHolder_ViewBinding(final TourAlbumLocationViewHolder target, View source) {
        this.target = target;
        View view;
        // The title id resolves through the imported butterknife R, matching the holder's
        // @BindView, while the other ids are qualified with the app's R.
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewMoreButtonClick'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewMoreButtonClick();
            }
        });

        // The collage takes no listener, so no private reference is kept for it.
        target.collage = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.collage, "field 'collage'", CollageView.class);
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.view_more_button, "field 'moreButton' and method 'onViewMoreButtonClick'");
        target.moreButton = view;
        moreButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewMoreButtonClick();
            }
        });
        // The pin has no field on the holder; its view is kept only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.pin, "method 'onViewMoreButtonClick'");
        pinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewMoreButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        TourAlbumLocationViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first marks the binding as spent, so a later call throws instead of
        // touching the views again.
        this.target = null;

        target.title = null;
        target.collage = null;
        target.moreButton = null;

        // Listeners are detached through the stored views, because the holder's fields were nulled
        // just above and the pin has no field at all.
        titleView.setOnClickListener(null);
        titleView = null;
        moreButtonView.setOnClickListener(null);
        moreButtonView = null;
        pinView.setOnClickListener(null);
        pinView = null;
    }
}
