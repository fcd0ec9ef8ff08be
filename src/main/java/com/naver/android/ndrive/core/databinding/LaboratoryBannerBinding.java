/*
 * Binds the laboratory_banner layout, whose ConstraintLayout root holds two TextViews and an
 * ImageView. inflate builds it and defers to bind. bind finds each child by id and throws naming
 * the first absent one; otherwise it returns a binding whose fields point into that root.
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

public final class LaboratoryBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView laboratoryBannerDesc;

  @NonNull
  public final TextView laboratoryBannerTitle;

  /**
   * Holds the same object as rootView: bind assigns the root itself here, so this field and
   * getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout laboratoryTransferScreenBannerRoot;

  @NonNull
  public final ImageView rightArrow;

  private LaboratoryBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView laboratoryBannerDesc, @NonNull TextView laboratoryBannerTitle,
      @NonNull ConstraintLayout laboratoryTransferScreenBannerRoot,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.laboratoryBannerDesc = laboratoryBannerDesc;
    this.laboratoryBannerTitle = laboratoryBannerTitle;
    this.laboratoryTransferScreenBannerRoot = laboratoryTransferScreenBannerRoot;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaboratoryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then attaches via addView when asked; a true attachToParent with a null
   * parent fails there before bind runs.
   */
  @NonNull
  public static LaboratoryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.laboratory_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaboratoryBannerBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = R.id.laboratory_banner_desc;
      TextView laboratoryBannerDesc = ViewBindings.findChildViewById(rootView, id);
      if (laboratoryBannerDesc == null) {
        break missingId;
      }

      id = R.id.laboratory_banner_title;
      TextView laboratoryBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (laboratoryBannerTitle == null) {
        break missingId;
      }

      // This view is the root itself, taken by cast instead of a child lookup, so it can never be
      // reported missing; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout laboratoryTransferScreenBannerRoot = (ConstraintLayout) rootView;

      // If right_arrow is missing after both text views were found, id changes from
      // laboratory_banner_title to right_arrow before the break, so the message names right_arrow.
      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      return new LaboratoryBannerBinding((ConstraintLayout) rootView, laboratoryBannerDesc,
          laboratoryBannerTitle, laboratoryTransferScreenBannerRoot, rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
