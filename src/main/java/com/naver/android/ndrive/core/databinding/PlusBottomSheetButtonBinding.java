/*
 * Binds the plus_bottom_sheet_button layout's gradient view and upgrade button to typed fields.
 * inflate creates the tree and bind looks both up by id, gradient first, and throws a
 * NullPointerException naming the first one that is missing.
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

public final class PlusBottomSheetButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so there are no widget-specific methods without a cast.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final TextView upgradeButton;

  private PlusBottomSheetButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View gradientView, @NonNull TextView upgradeButton) {
    this.rootView = rootView;
    this.gradientView = gradientView;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusBottomSheetButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusBottomSheetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below through addView when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.plus_bottom_sheet_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusBottomSheetButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // If gradient_view is missing, the break happens with id equal to R.id.gradient_view, and
    // upgrade_button is never looked up.
    missingId: {
      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      TextView upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PlusBottomSheetButtonBinding((ConstraintLayout) rootView, gradientView,
          upgradeButton);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
