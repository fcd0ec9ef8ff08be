/*
 * Binds the activity_album_select layout: a ConstraintLayout root with a text view, an empty-state
 * view, a list, a swipe-refresh container and an included toolbar. bind looks up the plain views
 * directly. The included toolbar root is found as a View and handed to ToolbarBinding.bind, and
 * the nested binding is stored instead of the raw view. Any missing required id aborts bind with a
 * NullPointerException that names it.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class ActivityAlbumSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createWidget;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  /**
   * A nested binding rather than a view, so toolbar children are reached through toolbarLayout
   * instead of through this class's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityAlbumSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createWidget, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.createWidget = createWidget;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView, so a caller that wants
   * attachment must pass a container.
   */
  @NonNull
  public static ActivityAlbumSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_album_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in a fixed order, and the first failure leaves id at that view's id for the
    // error message.
    missingId: {
      id = R.id.createWidget;
      TextView createWidget = ViewBindings.findChildViewById(rootView, id);
      if (createWidget == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The toolbar is checked for presence here, before ToolbarBinding.bind runs, so a missing
      // include is reported under toolbar_layout.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's inner views are resolved by ToolbarBinding.bind, not by this method.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityAlbumSelectBinding((ConstraintLayout) rootView, createWidget, emptyView,
          recyclerView, refreshLayout, binding_toolbarLayout);
    }
    // For example, if refresh_layout is absent, the message ends in ":id/refresh_layout" and
    // toolbar_layout is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
