/*
 * Binds the views of a TourLocationViewHolder item and routes taps. The title, the tag edit button
 * and the pin all call onTagEditButtonClick, while the view-more button calls
 * onViewMoreButtonClick. The four tappable views are kept in this binding's fields so unbind can
 * detach their listeners. The holder itself receives the title, edit button, tagging layout, tag
 * list, collage and more button, and construction must come before the single allowed unbind.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;

public final class TourLocationViewHolder_ViewBinding implements Unbinder {
    private TourLocationViewHolder target;

    /**
     * The pin has no holder field, so this is the only reference kept for clearing its listener.
     */
    private View viewPin;
    private View viewTitle;
    private View viewMoreButton;
    private View viewTagEditButton;

    @UiThread
    public TourLocationViewHolder_ViewBinding(TourLocationViewHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener, and castView then checks that the
        // same view is a TextView, throwing otherwise. This title id comes from the R imported at
        // the top, while the later ids name their resource class explicitly.
        view = Utils.findRequiredView(source, R.id.title, "field 'addressTitleTextView' and method 'onTagEditButtonClick'");
        target.addressTitleTextView = Utils.castView(view, R.id.title, "field 'addressTitleTextView'", TextView.class);
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTagEditButtonClick();
            }
        });
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.tag_edit_button, "field 'poiTagEditButton' and method 'onTagEditButtonClick'");
        target.poiTagEditButton = Utils.castView(view, com.nhn.android.ndrive.R.id.tag_edit_button, "field 'poiTagEditButton'", ImageView.class);
        viewTagEditButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTagEditButtonClick();
            }
        });
        target.poiTaggingLayout = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.poi_tagging_layout, "field 'poiTaggingLayout'", ViewGroup.class);
        target.poiTagRecyclerView = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.poi_tag_list, "field 'poiTagRecyclerView'", RecyclerView.class);
        target.collage = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.collage, "field 'collage'", CollageView.class);
        view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.view_more_button, "field 'moreButton' and method 'onViewMoreButtonClick'");
        // The field is typed as a plain View, so no cast is needed here.
        target.moreButton = view;
        viewMoreButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewMoreButtonClick();
            }
        });
        // Tapping the pin has the same effect as tapping the title or the tag edit button.
        view = Utils.findRequiredView(source, com.nhn.android.login.R.id.pin, "method 'onTagEditButtonClick'");
        viewPin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTagEditButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        TourLocationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressTitleTextView = null;
        target.poiTagEditButton = null;
        target.poiTaggingLayout = null;
        target.poiTagRecyclerView = null;
        target.collage = null;
        target.moreButton = null;

        // Listeners are removed after the holder fields are nulled. Each anonymous listener
        // captured target, so removing them drops the views' hold on the holder.
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewTagEditButton.setOnClickListener(null);
        viewTagEditButton = null;
        viewMoreButton.setOnClickListener(null);
        viewMoreButton = null;
        viewPin.setOnClickListener(null);
        viewPin = null;
    }
}
