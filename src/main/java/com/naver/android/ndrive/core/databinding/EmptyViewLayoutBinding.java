/*
 * Binds the empty-state layout, whose root is a NestedScrollView, and gives typed access to its
 * seven child views. inflate creates the tree and defers to bind. bind resolves all seven views by
 * ID before constructing the instance and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class EmptyViewLayoutBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the root to that class, so getRoot returns it
   * without a further cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView button2;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView text;

  private EmptyViewLayoutBinding(@NonNull NestedScrollView rootView, @NonNull TextView button,
      @NonNull TextView button2, @NonNull LinearLayout buttonContainer,
      @NonNull TextView description, @NonNull ImageView image, @NonNull Space space,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.buttonContainer = buttonContainer;
    this.description = description;
    this.image = image;
    this.space = space;
    this.text = text;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; if attachToParent is true, the
    // root is then added with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.empty_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the throw below, with id naming that view. An instance is
    // never built with some fields missing.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The Space is looked up like any other child, so removing it from the layout makes bind
      // fail even though a Space draws nothing.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast comes last: a layout whose root is not a NestedScrollView passes every
      // lookup and then throws ClassCastException here.
      return new EmptyViewLayoutBinding((NestedScrollView) rootView, button, button2,
          buttonContainer, description, image, space, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
