/*
 * Binds the permission dialog layout, whose root frame holds a confirm button. inflate loads
 * fragment_permission_dialog, optionally adds it to a parent, and calls bind. bind needs only one
 * lookup; the dialog frame is the root itself. A missing button aborts with a NullPointerException
 * naming its resource.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FragmentPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * The same object as rootView, reached under a second name.
   */
  @NonNull
  public final FrameLayout dialogLayout;

  private FragmentPermissionDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull FrameLayout dialogLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dialogLayout = dialogLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // The only lookup that can fail, so it is the only id the error below can report.
      id = R.id.confirm_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Needs no lookup: the root is cast, which throws ClassCastException if it is not a
      // FrameLayout.
      FrameLayout dialogLayout = (FrameLayout) rootView;

      return new FragmentPermissionDialogBinding((FrameLayout) rootView, confirmButton, dialogLayout);
    }
    // Reached only when confirm_button is missing, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
