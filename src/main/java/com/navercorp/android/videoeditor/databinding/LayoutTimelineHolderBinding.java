/*
 * Plain view binding for R.layout.layout_timeline_holder, with no variables or observers. It
 * inflates the layout and looks up the placeholder image and text by id. It returns an object
 * holding them together with the ConstraintLayout root. If either required view is missing, the
 * lookup ends in a NullPointerException naming that id.
 */
package com.navercorp.android.videoeditor.databinding;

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

import com.navercorp.android.videoeditor.R;

public final class LayoutTimelineHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView holderImage;

  @NonNull
  public final TextView holderText;

  private LayoutTimelineHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView holderImage, @NonNull TextView holderText) {
    this.rootView = rootView;
    this.holderImage = holderImage;
    this.holderText = holderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimelineHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimelineHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards, so the layout's own root reaches bind;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_timeline_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimelineHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after breaking out of the block it names the view that was
    // not found.
    missingId: {
      id = R.id.holderImage;
      ImageView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.holderText;
      TextView holderText = ViewBindings.findChildViewById(rootView, id);
      if (holderText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, the root of this layout, for the cast to succeed.
      return new LayoutTimelineHolderBinding((ConstraintLayout) rootView, holderImage, holderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
