/*
 * Binds the set_album_cover_activity layout, rooted in a ConstraintLayout, to a fast scroller, a
 * grid RecyclerView and an included toolbar. bind looks each view up in turn and throws on the
 * first missing one; the toolbar view is then wrapped in its own ToolbarBinding, so callers reach
 * its children through that nested binding. Instances come only from bind, after all three lookups
 * succeed.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class SetAlbumCoverActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastScrollerForRecyclerView fastScrollView;

  @NonNull
  public final RecyclerView gridRecyclerView;

  /**
   * Holds a nested binding for the toolbar subtree, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public static SetAlbumCoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetAlbumCoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching is decided separately; attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.set_album_cover_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private SetAlbumCoverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastScrollerForRecyclerView fastScrollView, @NonNull RecyclerView gridRecyclerView,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.fastScrollView = fastScrollView;
    this.gridRecyclerView = gridRecyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static SetAlbumCoverActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first miss breaks out with id kept; if fast_scroll_view
    // is found but grid_recycler_view is not, the error names grid_recycler_view and the toolbar
    // is never examined.
    missingId: {
      id = R.id.fast_scroll_view;
      FastScrollerForRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollView == null) {
        break missingId;
      }

      id = R.id.grid_recycler_view;
      RecyclerView gridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gridRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a plain View, because only its subtree is needed, and handed to
      // ToolbarBinding.bind after the null check.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast requires a ConstraintLayout root; any other root type throws here.
      return new SetAlbumCoverActivityBinding((ConstraintLayout) rootView, fastScrollView,
          gridRecyclerView, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
