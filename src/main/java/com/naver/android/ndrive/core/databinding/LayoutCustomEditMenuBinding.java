/*
 * Binds the layout_custom_edit_menu layout, a ConstraintLayout root with a LinearLayout
 * edit_menu_container and a plain View edit_menu_line. Both children are required: bind looks up
 * each and throws naming the first one absent, and inflate routes through bind.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class LayoutCustomEditMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout editMenuContainer;

  /**
   * Typed only as View, so any view class with id edit_menu_line satisfies the lookup.
   */
  @NonNull
  public final View editMenuLine;

  private LayoutCustomEditMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout editMenuContainer, @NonNull View editMenuLine) {
    this.rootView = rootView;
    this.editMenuContainer = editMenuContainer;
    this.editMenuLine = editMenuLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomEditMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomEditMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so root is this layout's root; addView
    // then attaches it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_edit_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomEditMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    // edit_menu_container is checked before edit_menu_line; if both are missing, the exception
    // names edit_menu_container only.
    missingId: {
      id = R.id.edit_menu_container;
      LinearLayout editMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (editMenuContainer == null) {
        break missingId;
      }

      id = R.id.edit_menu_line;
      View editMenuLine = ViewBindings.findChildViewById(rootView, id);
      if (editMenuLine == null) {
        break missingId;
      }

      return new LayoutCustomEditMenuBinding((ConstraintLayout) rootView, editMenuContainer,
          editMenuLine);
    }
    // getResourceName turns the int id into a readable name and is called only on this failure
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
