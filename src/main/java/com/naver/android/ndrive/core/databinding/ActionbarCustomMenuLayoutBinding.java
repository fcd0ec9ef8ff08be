/*
 * Gives typed access to the four child views of the actionbar_custom_menu_layout layout under its
 * FrameLayout root. inflate builds the tree and calls bind. bind finds each view by id in field
 * order and throws, naming the id, as soon as one is missing.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ActionbarCustomMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final ImageView newRedDot;

  @NonNull
  public final ImageView optionTooltipAnchor;

  @NonNull
  public final TextView textMenu;

  /**
   * Private, so only bind creates instances, after all four lookups have succeeded.
   */
  private ActionbarCustomMenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageMenu, @NonNull ImageView newRedDot,
      @NonNull ImageView optionTooltipAnchor, @NonNull TextView textMenu) {
    this.rootView = rootView;
    this.imageMenu = imageMenu;
    this.newRedDot = newRedDot;
    this.optionTooltipAnchor = optionTooltipAnchor;
    this.textMenu = textMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarCustomMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static ActionbarCustomMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actionbar_custom_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarCustomMenuLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the current lookup, so the code after the block can report exactly
    // which view was missing.
    missingId: {
      id = R.id.image_menu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

      id = R.id.new_red_dot;
      ImageView newRedDot = ViewBindings.findChildViewById(rootView, id);
      if (newRedDot == null) {
        break missingId;
      }

      id = R.id.option_tooltip_anchor;
      ImageView optionTooltipAnchor = ViewBindings.findChildViewById(rootView, id);
      if (optionTooltipAnchor == null) {
        break missingId;
      }

      id = R.id.text_menu;
      TextView textMenu = ViewBindings.findChildViewById(rootView, id);
      if (textMenu == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout root; a root of another class throws
      // ClassCastException here.
      return new ActionbarCustomMenuLayoutBinding((FrameLayout) rootView, imageMenu, newRedDot,
          optionTooltipAnchor, textMenu);
    }
    // For example, a missing text_menu yields a message ending in ":id/text_menu".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
