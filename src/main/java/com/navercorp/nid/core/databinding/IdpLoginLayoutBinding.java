/*
 * View binding for idp_login_layout. Each inflate overload loads the layout unattached, adds it to
 * the parent only when asked, and passes the root to bind. bind looks up both required children by
 * ID and throws a NullPointerException naming the first ID it can't find.
 */
package com.navercorp.nid.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * Exposes the icon and the click target over it of idp_login_layout.
 */
public final class IdpLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View iconButton;

  /**
   * Private, so bind is the only place an instance is made, and only after both views are found.
   */
  private IdpLoginLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull View iconButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconButton = iconButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout params from one.
   */
  @NonNull
  public static IdpLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent's layout params without attaching; the caller adds the root itself.
   */
  @NonNull
  public static IdpLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static IdpLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches with addView afterwards. If attachToParent is true and
    // parent is null, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.idp_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdpLoginLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so the error after the block names the
    // view that was missing.
    int id;
    // A break out of this labelled block skips the return and falls through to the error below.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_button;
      View iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new IdpLoginLayoutBinding((FrameLayout) rootView, icon, iconButton);
    }
    // getResourceName gives the full package:type/entry name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
