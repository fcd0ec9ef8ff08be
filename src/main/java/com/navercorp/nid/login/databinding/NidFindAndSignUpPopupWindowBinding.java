/*
 * Binds the nid_find_and_sign_up_popup_window layout, whose ConstraintLayout root holds two
 * divider views and three frame areas. contentView is not looked up by id: it is the root itself,
 * so contentView and getRoot() return the same object. The other five views are resolved in the
 * order divider1, divider2, findId, findPassword, signUp. The first one missing ends the lookup
 * with an exception naming it.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidFindAndSignUpPopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView. bind sets it from the root instead of finding it by id.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final FrameLayout findId;

  @NonNull
  public final FrameLayout findPassword;

  @NonNull
  public final FrameLayout signUp;

  private NidFindAndSignUpPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull View divider1, @NonNull View divider2,
      @NonNull FrameLayout findId, @NonNull FrameLayout findPassword, @NonNull FrameLayout signUp) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.findId = findId;
    this.findPassword = findPassword;
    this.signUp = signUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidFindAndSignUpPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidFindAndSignUpPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent size the root. The manual addView
    // keeps the returned view as the root, so bind can cast it.
    View root = inflater.inflate(R.layout.nid_find_and_sign_up_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidFindAndSignUpPopupWindowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    ConstraintLayout contentView = (ConstraintLayout) rootView;
    // The root is cast before any lookup, so a root of another type fails with ClassCastException
    // even when every child is present.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.findId;
      FrameLayout findId = ViewBindings.findChildViewById(rootView, id);
      if (findId == null) {
        break missingId;
      }

      id = R.id.findPassword;
      FrameLayout findPassword = ViewBindings.findChildViewById(rootView, id);
      if (findPassword == null) {
        break missingId;
      }

      id = R.id.signUp;
      FrameLayout signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      // Both the root and contentView arguments are the same cast root.
      return new NidFindAndSignUpPopupWindowBinding((ConstraintLayout) rootView, contentView,
          divider1, divider2, findId, findPassword, signUp);
    }
    // Example: with both dividers and findId present but findPassword absent, id is
    // R.id.findPassword and signUp is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
