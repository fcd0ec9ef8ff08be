/*
 * Binds one row layout, R.layout.nid_simple_login_id_item_view, to typed fields so callers reach
 * its views without repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each required child in a fixed order. It throws on the first one it cannot
 * find; otherwise it returns a binding whose final fields never change. The root is a
 * ConstraintLayout, and layout2 points to that same root object.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidSimpleLoginIdItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatTextView idText;

  /**
   * Same object as getRoot(), because bind casts the root into this field rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final AppCompatImageView loggedIcon;

  @NonNull
  public final AppCompatImageView menu;

  /**
   * Private, so instances come only from bind, which has already rejected every null child.
   */
  private NidSimpleLoginIdItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout buttonLayout, @NonNull AppCompatImageView delete,
      @NonNull AppCompatTextView idText, @NonNull ConstraintLayout layout2,
      @NonNull AppCompatImageView loggedIcon, @NonNull AppCompatImageView menu) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.delete = delete;
    this.idText = idText;
    this.layout2 = layout2;
    this.loggedIcon = loggedIcon;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NidSimpleLoginIdItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidSimpleLoginIdItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching happens
    // explicitly below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.nid_simple_login_id_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidSimpleLoginIdItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the missing
    // view. For example, if buttonLayout and delete are found but idText is not, the message names
    // idText, even when menu is also missing.
    missingId: {
      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.idText;
      AppCompatTextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view exception if the layout's root is
      // not a ConstraintLayout.
      ConstraintLayout layout2 = (ConstraintLayout) rootView;

      id = R.id.loggedIcon;
      AppCompatImageView loggedIcon = ViewBindings.findChildViewById(rootView, id);
      if (loggedIcon == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      return new NidSimpleLoginIdItemViewBinding((ConstraintLayout) rootView, buttonLayout, delete,
          idText, layout2, loggedIcon, menu);
    }
    // Only a break reaches this line, so id is always the ID of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
