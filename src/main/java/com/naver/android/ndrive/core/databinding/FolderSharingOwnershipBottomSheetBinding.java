/*
 * Exposes the ownership bottom sheet's eleven child views, rooted in a LinearLayout, as final
 * fields. The sheet holds two parallel option rows, one for edit and one for read, each made of a
 * RelativeLayout with a check image, title and description, plus contact, nickname and title
 * views. Both inflate overloads inflate the layout and call bind, which resolves every child in a
 * fixed order and either builds the object or throws naming the first missing id. Each row's parts
 * are separate fields, so callers update a row's check, title and description one by one.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FolderSharingOwnershipBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView canEditCheck;

  @NonNull
  public final TextView canEditDescription;

  /**
   * Every field is found by searching under rootView rather than inside its row, so this layout
   * and its check, title and description are each resolved independently.
   */
  @NonNull
  public final RelativeLayout canEditLayout;

  @NonNull
  public final TextView canEditTitle;

  @NonNull
  public final ImageView canReadCheck;

  @NonNull
  public final TextView canReadDescription;

  @NonNull
  public final RelativeLayout canReadLayout;

  @NonNull
  public final TextView canReadTitle;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout titleView;

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no parent to
   * build its layout params from.
   */
  @NonNull
  public static FolderSharingOwnershipBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderSharingOwnershipBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching happens below, and attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.folder_sharing_ownership_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a root missing a child throws while already added to
    // parent.
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FolderSharingOwnershipBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView canEditCheck, @NonNull TextView canEditDescription,
      @NonNull RelativeLayout canEditLayout, @NonNull TextView canEditTitle,
      @NonNull ImageView canReadCheck, @NonNull TextView canReadDescription,
      @NonNull RelativeLayout canReadLayout, @NonNull TextView canReadTitle,
      @NonNull TextView contact, @NonNull TextView nickname, @NonNull LinearLayout titleView) {
    this.rootView = rootView;
    this.canEditCheck = canEditCheck;
    this.canEditDescription = canEditDescription;
    this.canEditLayout = canEditLayout;
    this.canEditTitle = canEditTitle;
    this.canReadCheck = canReadCheck;
    this.canReadDescription = canReadDescription;
    this.canReadLayout = canReadLayout;
    this.canReadTitle = canReadTitle;
    this.contact = contact;
    this.nickname = nickname;
    this.titleView = titleView;
  }

  /**
   * Eleven lookups run in declaration order, edit row first, then read row, then contact, nickname
   * and title_view; the first missing one ends the search, so only it is reported even when
   * several are absent.
   */
  @NonNull
  public static FolderSharingOwnershipBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    @SuppressWarnings("unused")
    int id;
    // Each break skips the return and falls to the throw with id holding the failed lookup; for
    // example, if all four edit-row views resolve but can_read_check does not, id equals
    // R.id.can_read_check and the message names it.
    missingId: {
      id = R.id.can_edit_check;
      ImageView canEditCheck = ViewBindings.findChildViewById(rootView, id);
      if (canEditCheck == null) {
        break missingId;
      }

      id = R.id.can_edit_description;
      TextView canEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (canEditDescription == null) {
        break missingId;
      }

      id = R.id.can_edit_layout;
      RelativeLayout canEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (canEditLayout == null) {
        break missingId;
      }

      id = R.id.can_edit_title;
      TextView canEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (canEditTitle == null) {
        break missingId;
      }

      id = R.id.can_read_check;
      ImageView canReadCheck = ViewBindings.findChildViewById(rootView, id);
      if (canReadCheck == null) {
        break missingId;
      }

      id = R.id.can_read_description;
      TextView canReadDescription = ViewBindings.findChildViewById(rootView, id);
      if (canReadDescription == null) {
        break missingId;
      }

      id = R.id.can_read_layout;
      RelativeLayout canReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (canReadLayout == null) {
        break missingId;
      }

      id = R.id.can_read_title;
      TextView canReadTitle = ViewBindings.findChildViewById(rootView, id);
      if (canReadTitle == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.title_view;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FolderSharingOwnershipBottomSheetBinding((LinearLayout) rootView, canEditCheck,
          canEditDescription, canEditLayout, canEditTitle, canReadCheck, canReadDescription,
          canReadLayout, canReadTitle, contact, nickname, titleView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a sheet with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
