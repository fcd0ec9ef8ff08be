/*
 * Wraps the custom date layout, a ConstraintLayout root with start and end date texts, two
 * calendar images and a center image, in typed fields. Both inflate overloads end in bind. bind
 * looks up the five required children one at a time and stops at the first one that is missing. It
 * then throws with that view's resource name, so a built binding always holds all five views.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class LayoutSetCustomDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView centerLableimage;

  @NonNull
  public final ImageView endCalimg;

  @NonNull
  public final ImageView startCalImg;

  @NonNull
  public final TextView txtEndDate;

  @NonNull
  public final TextView txtStartDate;

  private LayoutSetCustomDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView centerLableimage, @NonNull ImageView endCalimg,
      @NonNull ImageView startCalImg, @NonNull TextView txtEndDate,
      @NonNull TextView txtStartDate) {
    this.rootView = rootView;
    this.centerLableimage = centerLableimage;
    this.endCalimg = endCalimg;
    this.startCalImg = startCalImg;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetCustomDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetCustomDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so parent only supplies layout params. attachToParent
    // true relies on a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_set_custom_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetCustomDateBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The lookup order is centerLableimage, endCalimg, startCalImg, txtEndDate, txtStartDate, so
    // end-date views are checked before start-date views. A tree missing both date texts reports
    // txtEndDate, and one missing both calendar images reports endCalimg.
    missingId: {
      id = R.id.centerLableimage;
      ImageView centerLableimage = ViewBindings.findChildViewById(rootView, id);
      if (centerLableimage == null) {
        break missingId;
      }

      id = R.id.endCalimg;
      ImageView endCalimg = ViewBindings.findChildViewById(rootView, id);
      if (endCalimg == null) {
        break missingId;
      }

      id = R.id.startCalImg;
      ImageView startCalImg = ViewBindings.findChildViewById(rootView, id);
      if (startCalImg == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      // Each lookup is cast to its declared type on assignment, so a view with this id that is not
      // a TextView throws ClassCastException instead of breaking out.
      TextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      TextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // All five children exist at this point; the root must still be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new LayoutSetCustomDateBinding((ConstraintLayout) rootView, centerLableimage, endCalimg,
          startCalImg, txtEndDate, txtStartDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
