/*
 * Binds one flashback_summary_item row: a ConstraintLayout root with a collage view, a date label
 * and a view-more button. The inflate overloads create the row and pass it to bind, which requires
 * all three children and reports the first one missing.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;

public final class FlashbackSummaryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom collage view, found by the R.id.collage lookup in bind and exposed directly to callers.
   */
  @NonNull
  public final CollageView collage;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView viewMoreButton;

  private FlashbackSummaryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollageView collage, @NonNull TextView date, @NonNull TextView viewMoreButton) {
    this.rootView = rootView;
    this.collage = collage;
    this.date = date;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashbackSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashbackSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only contributes layout params; the explicit addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.flashback_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashbackSummaryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order collage, date, view_more_button, and that order decides which ID
      // is reported when several are missing.
      id = R.id.collage;
      CollageView collage = ViewBindings.findChildViewById(rootView, id);
      if (collage == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.view_more_button;
      TextView viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // Reached only after all three views are found; the root must be a ConstraintLayout or the
      // cast throws.
      return new FlashbackSummaryItemBinding((ConstraintLayout) rootView, collage, date,
          viewMoreButton);
    }
    // Example: if only view_more_button is absent, the first two lookups pass and the message
    // names view_more_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
