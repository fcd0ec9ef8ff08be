/*
 * Wraps the views of the top_tool_box_views layout so callers reach them as typed final fields
 * instead of repeated lookups: a LinearLayout root holding one TextView, three ImageViews and one
 * ImageButton. Both inflate overloads end in bind. bind resolves each required child by id in a
 * fixed order, then either builds the holder or throws naming the first id it could not find. The
 * holder only keeps references and changes no view state.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class TopToolBoxViewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentFolderText;

  @NonNull
  public final ImageView link;

  @NonNull
  public final ImageView makeFolderButton;

  @NonNull
  public final ImageView rootIcon;

  @NonNull
  public final ImageButton upButton;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already found.
   */
  private TopToolBoxViewsBinding(@NonNull LinearLayout rootView, @NonNull TextView currentFolderText,
      @NonNull ImageView link, @NonNull ImageView makeFolderButton, @NonNull ImageView rootIcon,
      @NonNull ImageButton upButton) {
    this.rootView = rootView;
    this.currentFolderText = currentFolderText;
    this.link = link;
    this.makeFolderButton = makeFolderButton;
    this.rootIcon = rootIcon;
    this.upButton = upButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopToolBoxViewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root stays detached and has no container to derive its layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopToolBoxViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only shapes the root's layout params.
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.top_tool_box_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopToolBoxViewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.currentFolderText;
      TextView currentFolderText = ViewBindings.findChildViewById(rootView, id);
      if (currentFolderText == null) {
        break missingId;
      }

      id = R.id.link;
      ImageView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.makeFolderButton;
      ImageView makeFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (makeFolderButton == null) {
        break missingId;
      }

      id = R.id.rootIcon;
      ImageView rootIcon = ViewBindings.findChildViewById(rootView, id);
      if (rootIcon == null) {
        break missingId;
      }

      id = R.id.upButton;
      ImageButton upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      return new TopToolBoxViewsBinding((LinearLayout) rootView, currentFolderText, link,
          makeFolderButton, rootIcon, upButton);
    }
    // Reached only through a break, so id still holds the failed lookup; getResourceName turns it
    // into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
