/*
 * Binds the space_shortage_dialog layout, a RelativeLayout root holding two TextViews, a
 * LinearLayout, an ImageView and a Button, to typed fields. inflate creates the tree and calls
 * bind, which casts the root, then finds the five children in a fixed order and throws on the
 * first one absent. The root is reachable both through getRoot and through the public layoutRoot
 * field, and both refer to the same object.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SpaceShortageDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout that getRoot returns, so changes made through either reference
   * apply to one view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView oneTbAddDescription;

  @NonNull
  public final LinearLayout oneTbAddDescriptionLayout;

  @NonNull
  public final ImageView popupCloseBtn;

  @NonNull
  public final Button spaceAddBtn;

  @NonNull
  public final TextView spaceShortageText;

  private SpaceShortageDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutRoot, @NonNull TextView oneTbAddDescription,
      @NonNull LinearLayout oneTbAddDescriptionLayout, @NonNull ImageView popupCloseBtn,
      @NonNull Button spaceAddBtn, @NonNull TextView spaceShortageText) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.oneTbAddDescription = oneTbAddDescription;
    this.oneTbAddDescriptionLayout = oneTbAddDescriptionLayout;
    this.popupCloseBtn = popupCloseBtn;
    this.spaceAddBtn = spaceAddBtn;
    this.spaceShortageText = spaceShortageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceShortageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceShortageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching; addView then attaches, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.space_shortage_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceShortageDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before a missing child could be reported.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      // Lookups run in this order and id is reassigned before each, so the error names the first
      // absent view; if both space_add_btn and space_shortage_text are missing, only space_add_btn
      // is reported.
      id = R.id.one_tb_add_description;
      TextView oneTbAddDescription = ViewBindings.findChildViewById(rootView, id);
      if (oneTbAddDescription == null) {
        break missingId;
      }

      id = R.id.one_tb_add_description_layout;
      LinearLayout oneTbAddDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneTbAddDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.popup_close_btn;
      ImageView popupCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupCloseBtn == null) {
        break missingId;
      }

      id = R.id.space_add_btn;
      // The view with this id must be a Button or a subclass, since the found view is assigned to
      // a Button variable.
      Button spaceAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (spaceAddBtn == null) {
        break missingId;
      }

      id = R.id.space_shortage_text;
      TextView spaceShortageText = ViewBindings.findChildViewById(rootView, id);
      if (spaceShortageText == null) {
        break missingId;
      }

      return new SpaceShortageDialogBinding((RelativeLayout) rootView, layoutRoot,
          oneTbAddDescription, oneTbAddDescriptionLayout, popupCloseBtn, spaceAddBtn,
          spaceShortageText);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
