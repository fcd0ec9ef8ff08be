/*
 * Binds the activity_animate_viewer layout: a ViewPager2, a background view and an included
 * toolbar under a ConstraintLayout root. inflate creates the tree and calls bind. bind finds each
 * view in turn, wraps the toolbar's root in a nested ToolbarBinding, and throws if any required id
 * is missing.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.naver.android.ndrive.core.R;

public final class ActivityAnimateViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 animateViewPager;

  /**
   * Kept as plain View, so any view class with the background id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Only bind calls this, and it does so after every lookup has succeeded.
   */
  private ActivityAnimateViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 animateViewPager, @NonNull View background,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.animateViewPager = animateViewPager;
    this.background = background;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnimateViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnimateViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_animate_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnimateViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run pager, then background, then toolbar; the first missing one stops the search.
    missingId: {
      id = R.id.animate_view_pager;
      ViewPager2 animateViewPager = ViewBindings.findChildViewById(rootView, id);
      if (animateViewPager == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The raw toolbar view is replaced by its own binding, so callers never hold the toolbar
      // root directly.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new ActivityAnimateViewerBinding((ConstraintLayout) rootView, animateViewPager,
          background, binding_toolbarLayout);
    }
    // For example, a missing animate_view_pager gives a message ending in
    // ":id/animate_view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
