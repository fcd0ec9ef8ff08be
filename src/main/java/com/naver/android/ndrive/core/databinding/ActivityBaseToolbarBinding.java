/*
 * Binds the activity_base_toolbar layout: a RelativeLayout root holding a FrameLayout container
 * and an included toolbar. bind looks up only two ids. The root reference is reused for
 * rootViewWithToolbar rather than searched for. The toolbar view is wrapped in a nested
 * ToolbarBinding.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ActivityBaseToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout baseRootLayout;

  /**
   * The same object that getRoot returns, because bind takes it from the root itself.
   */
  @NonNull
  public final RelativeLayout rootViewWithToolbar;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityBaseToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout baseRootLayout, @NonNull RelativeLayout rootViewWithToolbar,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.baseRootLayout = baseRootLayout;
    this.rootViewWithToolbar = rootViewWithToolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is attached only through parent.addView, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing base_root_layout stops the search before the toolbar is looked up.
    missingId: {
      id = R.id.base_root_layout;
      FrameLayout baseRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseRootLayout == null) {
        break missingId;
      }

      // Taken by casting the root, so this reference can never be missing; it only throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootViewWithToolbar = (RelativeLayout) rootView;

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's own child views are resolved inside ToolbarBinding.bind.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // rootView is passed twice, once as the root and once as rootViewWithToolbar, already cast.
      return new ActivityBaseToolbarBinding((RelativeLayout) rootView, baseRootLayout,
          rootViewWithToolbar, binding_toolbarLayout);
    }
    // For example, a missing toolbar_layout produces a message ending in ":id/toolbar_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
