/*
 * Wraps the plus_bottom_sheet_activity layout in a binding that holds only its root, since no
 * child view is bound. inflate builds the tree, and bind checks the root for null and casts it to
 * ConstraintLayout.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;

public final class PlusBottomSheetActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PlusBottomSheetActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlusBottomSheetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is left unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlusBottomSheetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plus_bottom_sheet_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlusBottomSheetActivityBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, this check makes a null rootView throw
    // NullPointerException with the message "rootView" instead of yielding a binding whose root is
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new PlusBottomSheetActivityBinding((ConstraintLayout) rootView);
  }
}
