/*
 * Binds the popup layout R.layout.nid_simple_menu_login_popup_window to typed fields. inflate
 * builds the view tree and hands it to bind. bind looks up seven required children in order
 * (account, delete, divider1, divider2, logout, option, otn) and throws naming the first one it
 * cannot find. contentView is not searched for: it is the ConstraintLayout root itself, so
 * contentView and getRoot() refer to one object.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidSimpleMenuLoginPopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView account;

  /**
   * Same object as getRoot(), assigned by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final LinearLayoutCompat delete;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayoutCompat logout;

  @NonNull
  public final LinearLayoutCompat option;

  @NonNull
  public final AppCompatTextView otn;

  private NidSimpleMenuLoginPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView account, @NonNull ConstraintLayout contentView,
      @NonNull LinearLayoutCompat delete, @NonNull View divider1, @NonNull View divider2,
      @NonNull LinearLayoutCompat logout, @NonNull LinearLayoutCompat option,
      @NonNull AppCompatTextView otn) {
    this.rootView = rootView;
    this.account = account;
    this.contentView = contentView;
    this.delete = delete;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.logout = logout;
    this.option = option;
    this.otn = otn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidSimpleMenuLoginPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidSimpleMenuLoginPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters to the root; attaching happens explicitly, so
    // passing true with a null parent fails.
    View root = inflater.inflate(R.layout.nid_simple_menu_login_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidSimpleMenuLoginPopupWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // id is set before every search, so a break carries out the failing ID. For example, with
    // account, delete and divider1 present but divider2 absent, the message names divider2, even
    // if logout, option or otn are also absent.
    missingId: {
      id = R.id.account;
      AppCompatTextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // This cast happens before the remaining lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException as soon as account has been found, without checking the rest.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.delete;
      LinearLayoutCompat delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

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

      id = R.id.logout;
      LinearLayoutCompat logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.option;
      LinearLayoutCompat option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.otn;
      AppCompatTextView otn = ViewBindings.findChildViewById(rootView, id);
      if (otn == null) {
        break missingId;
      }

      // The root is cast a second time; both casts yield the same object passed as rootView and
      // contentView.
      return new NidSimpleMenuLoginPopupWindowBinding((ConstraintLayout) rootView, account,
          contentView, delete, divider1, divider2, logout, option, otn);
    }
    // Only a break reaches here, so id holds the ID of a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
