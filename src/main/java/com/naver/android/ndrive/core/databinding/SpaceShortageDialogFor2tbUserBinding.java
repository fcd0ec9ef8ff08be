/*
 * Binds the space_shortage_dialog_for_2tb_user layout to typed fields using the same ids and field
 * names as the space_shortage_dialog binding, so code can treat the two the same way. inflate
 * builds the tree and calls bind. bind casts the RelativeLayout root, exposed both by getRoot and
 * by layoutRoot, then requires five children in a fixed order and throws on the first one absent.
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

public final class SpaceShortageDialogFor2tbUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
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

  private SpaceShortageDialogFor2tbUserBinding(@NonNull RelativeLayout rootView,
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
  public static SpaceShortageDialogFor2tbUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceShortageDialogFor2tbUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the other shortage dialog binding; attaching still
    // goes through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.space_shortage_dialog_for_2tb_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceShortageDialogFor2tbUserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Casting first means a root of the wrong class fails with ClassCastException even when all
      // children are present.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      // Each id is assigned before its lookup so the error path can name it; for example, a
      // missing popup_close_btn stops the checks before space_add_btn is tried.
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
      // The view found for this id must be a Button or a subclass of it.
      Button spaceAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (spaceAddBtn == null) {
        break missingId;
      }

      id = R.id.space_shortage_text;
      TextView spaceShortageText = ViewBindings.findChildViewById(rootView, id);
      if (spaceShortageText == null) {
        break missingId;
      }

      return new SpaceShortageDialogFor2tbUserBinding((RelativeLayout) rootView, layoutRoot,
          oneTbAddDescription, oneTbAddDescriptionLayout, popupCloseBtn, spaceAddBtn,
          spaceShortageText);
    }
    // The numeric id is turned into a resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
