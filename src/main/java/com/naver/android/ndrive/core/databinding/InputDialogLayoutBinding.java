/*
 * Binds a small input dialog layout made of an edit text and a clear icon. inflate builds the
 * tree, and bind checks that both children exist before wrapping them with the root.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class InputDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final ImageView keywordInputClear;

  private InputDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText input, @NonNull ImageView keywordInputClear) {
    this.rootView = rootView;
    this.input = input;
    this.keywordInputClear = keywordInputClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached with no parent layout params, ready for the caller to place in
    // a dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.input_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    // input is checked before keywordInputClear, so when both are absent the error names input.
    missingId: {
      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.keywordInputClear;
      ImageView keywordInputClear = ViewBindings.findChildViewById(rootView, id);
      if (keywordInputClear == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The two children may sit at any depth
      // below it, but not at the root itself, since the search looks through the root's
      // descendants.
      return new InputDialogLayoutBinding((ConstraintLayout) rootView, input, keywordInputClear);
    }
    // Reached only after a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
