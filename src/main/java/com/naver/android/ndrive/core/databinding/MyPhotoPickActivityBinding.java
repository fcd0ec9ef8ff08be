/*
 * Wraps the photo pick screen layout: it inflates R.layout.my_photo_pick_activity or accepts an
 * inflated root, then finds the group name text, the add button layout and the add view. The
 * toolbar is wrapped as a nested ToolbarBinding instead of being stored as a plain view. Both
 * inflate overloads end in bind, which throws NullPointerException naming the first absent view
 * and otherwise returns a binding with all four fields set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class MyPhotoPickActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupNameText;

  @NonNull
  public final LinearLayout photoAddBtnLayout;

  @NonNull
  public final FrameLayout photoAddView;

  /**
   * A nested binding rather than a View. Callers reach the toolbar's own views through it, and its
   * root is the view found under R.id.toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private MyPhotoPickActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupNameText, @NonNull LinearLayout photoAddBtnLayout,
      @NonNull FrameLayout photoAddView, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.groupNameText = groupNameText;
    this.photoAddBtnLayout = photoAddBtnLayout;
    this.photoAddView = photoAddView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPhotoPickActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPhotoPickActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params. Passing false keeps the returned view the
    // new root, and when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.my_photo_pick_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPhotoPickActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.group_name_text;
      TextView groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      id = R.id.photo_add_btn_layout;
      LinearLayout photoAddBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoAddBtnLayout == null) {
        break missingId;
      }

      id = R.id.photo_add_view;
      FrameLayout photoAddView = ViewBindings.findChildViewById(rootView, id);
      if (photoAddView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Looked up as a plain View, because the nested binding is built from it next. If it is
      // null, toolbar_layout is reported as missing.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarBinding.bind is never handed null from here.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new MyPhotoPickActivityBinding((RelativeLayout) rootView, groupNameText,
          photoAddBtnLayout, photoAddView, binding_toolbarLayout);
    }
    // Builds the error message from the resource name of whichever ID was being searched when the
    // break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
