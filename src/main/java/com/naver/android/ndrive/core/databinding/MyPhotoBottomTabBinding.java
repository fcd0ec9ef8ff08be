/*
 * Wraps the photo bottom tab layout: it inflates R.layout.my_photo_bottom_tab or accepts an
 * inflated root, then finds a LinearLayout container and four summary TextViews for all, daily,
 * month and year, and keeps them as final fields. Both inflate overloads end in bind. bind checks
 * each view in that order and throws NullPointerException naming the first one it cannot find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class MyPhotoBottomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.container among the views below the root, so it is a separate object from
   * rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView photoBottomTabSummaryAll;

  @NonNull
  public final TextView photoBottomTabSummaryDaily;

  @NonNull
  public final TextView photoBottomTabSummaryMonth;

  @NonNull
  public final TextView photoBottomTabSummaryYear;

  private MyPhotoBottomTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView photoBottomTabSummaryAll,
      @NonNull TextView photoBottomTabSummaryDaily, @NonNull TextView photoBottomTabSummaryMonth,
      @NonNull TextView photoBottomTabSummaryYear) {
    this.rootView = rootView;
    this.container = container;
    this.photoBottomTabSummaryAll = photoBottomTabSummaryAll;
    this.photoBottomTabSummaryDaily = photoBottomTabSummaryDaily;
    this.photoBottomTabSummaryMonth = photoBottomTabSummaryMonth;
    this.photoBottomTabSummaryYear = photoBottomTabSummaryYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPhotoBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPhotoBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater builds matching layout params for the root. Passing
    // false keeps the inflated root as the returned view, and attaching is done by hand only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.my_photo_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPhotoBottomTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the first
    // missing view. For example, if only the month tab is missing, id is
    // R.id.photo_bottom_tab_summary_month.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.photo_bottom_tab_summary_all;
      TextView photoBottomTabSummaryAll = ViewBindings.findChildViewById(rootView, id);
      if (photoBottomTabSummaryAll == null) {
        break missingId;
      }

      id = R.id.photo_bottom_tab_summary_daily;
      TextView photoBottomTabSummaryDaily = ViewBindings.findChildViewById(rootView, id);
      if (photoBottomTabSummaryDaily == null) {
        break missingId;
      }

      id = R.id.photo_bottom_tab_summary_month;
      TextView photoBottomTabSummaryMonth = ViewBindings.findChildViewById(rootView, id);
      if (photoBottomTabSummaryMonth == null) {
        break missingId;
      }

      id = R.id.photo_bottom_tab_summary_year;
      TextView photoBottomTabSummaryYear = ViewBindings.findChildViewById(rootView, id);
      if (photoBottomTabSummaryYear == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the layout root
      // has another type.
      return new MyPhotoBottomTabBinding((ConstraintLayout) rootView, container,
          photoBottomTabSummaryAll, photoBottomTabSummaryDaily, photoBottomTabSummaryMonth,
          photoBottomTabSummaryYear);
    }
    // The resource name of the missing ID makes the exception message readable, instead of showing
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
