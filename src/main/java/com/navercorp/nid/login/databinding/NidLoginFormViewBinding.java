/*
 * Inflates the nid_login_form_view layout and turns it into one object holding ten typed
 * references to its child views. Either inflate overload ends in bind, which looks up every child
 * by id and hands them to the private constructor, so a built instance never has a missing view.
 * If any lookup fails, bind throws instead of returning, and the message names the first id it
 * could not find. The fields are final and set once, so the object only holds references and
 * shares no other state.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.navercorp.nid.login.R;

public final class NidLoginFormViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteId;

  @NonNull
  public final AppCompatImageView deletePassword;

  @NonNull
  public final View divider;

  @NonNull
  public final TextInputLayout idInputLayout;

  @NonNull
  public final RelativeLayout idLayout;

  @NonNull
  public final AutoCompleteTextView idText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final AutoCompleteTextView passwordText;

  @NonNull
  public final AppCompatImageView visiblePassword;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked against null there.
   */
  private NidLoginFormViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteId, @NonNull AppCompatImageView deletePassword,
      @NonNull View divider, @NonNull TextInputLayout idInputLayout,
      @NonNull RelativeLayout idLayout, @NonNull AutoCompleteTextView idText,
      @NonNull TextInputLayout passwordInputLayout, @NonNull RelativeLayout passwordLayout,
      @NonNull AutoCompleteTextView passwordText, @NonNull AppCompatImageView visiblePassword) {
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.deletePassword = deletePassword;
    this.divider = divider;
    this.idInputLayout = idInputLayout;
    this.idLayout = idLayout;
    this.idText = idText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
    this.visiblePassword = visiblePassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidLoginFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidLoginFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach. The parent
    // only supplies layout params here, and attaching is done by hand below, so bind always gets
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.nid_login_form_view, parent, false);
    // A true flag needs a non-null parent; otherwise addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidLoginFormViewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup below sets id first and breaks out of this block on null. Only the final return
    // leaves the block normally, so reaching the code after it means a view was missing. Lookups
    // run in this fixed order and stop at the first failure: if divider is absent, deleteId and
    // deletePassword are found, then the break fires with id holding R.id.divider.
    missingId: {
      id = R.id.deleteId;
      AppCompatImageView deleteId = ViewBindings.findChildViewById(rootView, id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.deletePassword;
      AppCompatImageView deletePassword = ViewBindings.findChildViewById(rootView, id);
      if (deletePassword == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.idInputLayout;
      TextInputLayout idInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (idInputLayout == null) {
        break missingId;
      }

      id = R.id.idLayout;
      RelativeLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.idText;
      AutoCompleteTextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordText;
      AutoCompleteTextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.visiblePassword;
      AppCompatImageView visiblePassword = ViewBindings.findChildViewById(rootView, id);
      if (visiblePassword == null) {
        break missingId;
      }

      return new NidLoginFormViewBinding((ConstraintLayout) rootView, deleteId, deletePassword,
          divider, idInputLayout, idLayout, idText, passwordInputLayout, passwordLayout,
          passwordText, visiblePassword);
    }
    // Turns the numeric id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
