/*
 * Gives typed access to the root ConstraintLayout and the add-cover and add-video buttons of
 * layout_add_segment_dialog. The inflate overloads inflate the layout and call bind. bind looks up
 * both buttons in turn and throws a NullPointerException naming the first missing resource ID.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.videoeditor.R;

public final class LayoutAddSegmentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addCoverBtn;

  @NonNull
  public final Button addVideoBtn;

  private LayoutAddSegmentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addCoverBtn, @NonNull Button addVideoBtn) {
    this.rootView = rootView;
    this.addCoverBtn = addCoverBtn;
    this.addVideoBtn = addVideoBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddSegmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddSegmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the parent only supplies layout parameters. With
    // attachToParent true it is added manually and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_add_segment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddSegmentDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this labeled block, leaving id set to the view that was
    // missing.
    missingId: {
      id = R.id.addCoverBtn;
      Button addCoverBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCoverBtn == null) {
        break missingId;
      }

      // Lookups run in order: if both buttons are absent, only addCoverBtn is named in the
      // exception.
      id = R.id.addVideoBtn;
      Button addVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (addVideoBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new LayoutAddSegmentDialogBinding((ConstraintLayout) rootView, addCoverBtn,
          addVideoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
