/*
 * Binds a banner layout whose ConstraintLayout root contains two images and a text view, exposed
 * as alertIc, arrowRight and noShareText. inflate creates the views from the no_share_banner
 * layout and passes the root to bind. bind resolves the three children by ID in declaration order
 * and, if any lookup fails, throws naming the first ID that is absent.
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

public final class NoShareBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertIc;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView noShareText;

  private NoShareBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertIc,
      @NonNull ImageView arrowRight, @NonNull TextView noShareText) {
    this.rootView = rootView;
    this.alertIc = alertIc;
    this.arrowRight = arrowRight;
    this.noShareText = noShareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoShareBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoShareBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent but
    // keeps it detached until the explicit addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.no_share_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoShareBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order matters only for the error: if both alert_ic and arrow_right are missing, the
      // message names alert_ic.
      id = R.id.alert_ic;
      ImageView alertIc = ViewBindings.findChildViewById(rootView, id);
      if (alertIc == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.no_share_text;
      TextView noShareText = ViewBindings.findChildViewById(rootView, id);
      if (noShareText == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null; for any other root type the cast
      // fails with ClassCastException.
      return new NoShareBannerBinding((ConstraintLayout) rootView, alertIc, arrowRight, noShareText);
    }
    // Converts the last ID tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
