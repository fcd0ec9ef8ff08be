/*
 * Holds typed references into the nid_modal_header_view layout: its ConstraintLayout root, the
 * addOtherId and findAndSignUp custom widgets, the logo image and the option container. Callers
 * inflate through either inflate overload or call bind on an existing view. Both paths end in
 * bind, which resolves the four children in declaration order and returns a holder whose final
 * fields never change afterward.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidAddOtherIdView;
import com.navercorp.nid.login.ui.widget.NidFindAndSignUpView;

public final class NidModalHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NidAddOtherIdView addOtherId;

  @NonNull
  public final NidFindAndSignUpView findAndSignUp;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final RelativeLayout option;

  private NidModalHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NidAddOtherIdView addOtherId, @NonNull NidFindAndSignUpView findAndSignUp,
      @NonNull AppCompatImageView logo, @NonNull RelativeLayout option) {
    this.rootView = rootView;
    this.addOtherId = addOtherId;
    this.findAndSignUp = findAndSignUp;
    this.logo = logo;
    this.option = option;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidModalHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload reaches here with a null parent and false, so the root gets no
   * parent layout params. With a parent, the params come from it, but adding the view stays
   * manual. attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static NidModalHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_modal_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidModalHeaderViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // ViewBindings.findChildViewById searches the root's descendants but not the root itself, so
    // each id must sit below the root. Example: if addOtherId and findAndSignUp are found but logo
    // is absent, id holds R.id.logo at the break and the message names it.
    missingId: {
      id = R.id.addOtherId;
      NidAddOtherIdView addOtherId = ViewBindings.findChildViewById(rootView, id);
      if (addOtherId == null) {
        break missingId;
      }

      id = R.id.findAndSignUp;
      NidFindAndSignUpView findAndSignUp = ViewBindings.findChildViewById(rootView, id);
      if (findAndSignUp == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.option;
      RelativeLayout option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // four lookups have succeeded.
      return new NidModalHeaderViewBinding((ConstraintLayout) rootView, addOtherId, findAndSignUp,
          logo, option);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
