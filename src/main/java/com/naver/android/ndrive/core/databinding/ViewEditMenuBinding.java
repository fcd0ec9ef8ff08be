/*
 * Binds the edit menu item layout, a ConstraintLayout holding an icon, a title and a red-dot
 * image. inflate loads R.layout.view_edit_menu and passes the root to bind. bind resolves
 * menu_icon, menu_title and new_red_dot in that order and builds the binding only when all three
 * are found. If one is missing, bind throws NullPointerException carrying that ID's resource name.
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

public final class ViewEditMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot, which is typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final ImageView newRedDot;

  @NonNull
  public static ViewEditMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_edit_menu, parent, false);
    // attachToParent true requires a non-null parent. The view is attached before bind checks its
    // children, so a failing bind leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ViewEditMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView menuIcon,
      @NonNull TextView menuTitle, @NonNull ImageView newRedDot) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.newRedDot = newRedDot;
  }

  @NonNull
  public static ViewEditMenuBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.new_red_dot;
      // Checked last. If this lookup fails, the message still reports new_red_dot, because id was
      // reassigned just above.
      ImageView newRedDot = ViewBindings.findChildViewById(rootView, id);
      if (newRedDot == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewEditMenuBinding((ConstraintLayout) rootView, menuIcon, menuTitle, newRedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
