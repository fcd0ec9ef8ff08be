/*
 * Connects the location row's views to its holder fields and routes clicks on the title, tag edit
 * button, view-more button, pin and close button to the holder's handlers. Views with click
 * handlers are also kept in fields of their own so unbind can remove the listeners later.
 * findRequiredView throws when a required id is missing from the inflated layout, and castView
 * throws when the view has the wrong type.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;

public final class LocationViewHolder_ViewBinding implements Unbinder {
  private LocationViewHolder target;

  /**
   * These view fields are kept only so unbind can detach their click listeners.
   */
  private View titleView;

  private View tagEditButtonView;

  private View viewMoreButtonView;

  private View pinView;

  private View poiCloseButtonView;

  @UiThread
  public LocationViewHolder_ViewBinding(final LocationViewHolder target, View source) {
    this.target = target;

    View view;
    // The title is both a bound field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.title, "field 'addressTitleTextView' and method 'onTagEditButtonClick'");
    target.addressTitleTextView = Utils.castView(view, R.id.title, "field 'addressTitleTextView'", TextView.class);
    titleView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted reset runs,
    // so a quick double tap does not toggle the panel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagEditButtonClick();
      }
    });
    view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.tag_edit_button, "field 'poiTagEditButton' and method 'onTagEditButtonClick'");
    target.poiTagEditButton = view;
    tagEditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagEditButtonClick();
      }
    });
    target.poiTaggingLayout = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.poi_tagging_layout, "field 'poiTaggingLayout'", ViewGroup.class);
    target.poiTaggingTooltipGroup = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.poi_tagging_tooltip_group, "field 'poiTaggingTooltipGroup'", Group.class);
    target.poiTagRecyclerView = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.poi_tag_list, "field 'poiTagRecyclerView'", RecyclerView.class);
    target.collage = Utils.findRequiredViewAsType(source, com.nhn.android.ndrive.R.id.collage, "field 'collage'", CollageView.class);
    view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.view_more_button, "field 'moreButton' and method 'onViewMoreButtonClick'");
    target.moreButton = view;
    viewMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMoreButtonClick();
      }
    });
    // The pin has no field of its own; it is bound only as a third route to onTagEditButtonClick.
    view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.pin, "method 'onTagEditButtonClick'");
    pinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagEditButtonClick();
      }
    });
    // The close button is likewise bound only for its click.
    view = Utils.findRequiredView(source, com.nhn.android.ndrive.R.id.poi_close_button, "method 'onCloseButtonClick'");
    poiCloseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocationViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTitleTextView = null;
    target.poiTagEditButton = null;
    target.poiTaggingLayout = null;
    target.poiTaggingTooltipGroup = null;
    target.poiTagRecyclerView = null;
    target.collage = null;
    target.moreButton = null;

    // Removing the listeners stops the views from holding on to the holder through the anonymous
    // listener classes.
    titleView.setOnClickListener(null);
    titleView = null;
    tagEditButtonView.setOnClickListener(null);
    tagEditButtonView = null;
    viewMoreButtonView.setOnClickListener(null);
    viewMoreButtonView = null;
    pinView.setOnClickListener(null);
    pinView = null;
    poiCloseButtonView.setOnClickListener(null);
    poiCloseButtonView = null;
  }
}
