/*
 * Binds the find_uploaded_item row, a ConstraintLayout holding a folder icon and a folder title.
 * Inflating or binding an existing root both end in bind, which requires both children and names
 * the first one missing in a NullPointerException.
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

public final class FindUploadedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final TextView folderTitle;

  private FindUploadedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView folderIcon, @NonNull TextView folderTitle) {
    this.rootView = rootView;
    this.folderIcon = folderIcon;
    this.folderTitle = folderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindUploadedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindUploadedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout params still come from the parent; the optional
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.find_uploaded_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindUploadedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.folderIcon;
      ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.folderTitle;
      TextView folderTitle = ViewBindings.findChildViewById(rootView, id);
      if (folderTitle == null) {
        break missingId;
      }

      // Both lookups have succeeded here; the cast fails with ClassCastException if the root is
      // not a ConstraintLayout.
      return new FindUploadedItemBinding((ConstraintLayout) rootView, folderIcon, folderTitle);
    }
    // Only reachable through a break, so id holds the first missing view: folderIcon wins over
    // folderTitle when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
