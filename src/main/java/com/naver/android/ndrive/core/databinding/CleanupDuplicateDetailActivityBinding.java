/*
 * Binds the duplicate-cleanup detail screen, whose ConstraintLayout root contains a RecyclerView
 * under swipe-to-refresh, an empty-state view, a confirm button and its container, and a bubble
 * layout with its text. It also holds a snackbar container, an included toolbar and a view named
 * transparentRoot. inflate builds the view and defers to bind. bind resolves ten ids in field
 * order, wraps the toolbar in ToolbarBinding partway through, and returns a binding only if all
 * are found; otherwise it throws NullPointerException with the first missing id's resource name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class CleanupDuplicateDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bubbleText;

  /**
   * confirmButton and confirmButtonView are separate lookups, so both the TextView and the
   * FrameLayout ids must exist, and losing either fails the whole bind.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final FrameLayout confirmButtonView;

  @NonNull
  public final EmptyView emptyMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout scrollSwipeRefreshLayout;

  @NonNull
  public final LinearLayout selectPhotoBubble;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  /**
   * Nested binding for the included toolbar, so its own views come from this object rather than
   * from new lookups.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View transparentRoot;

  @NonNull
  public static CleanupDuplicateDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanupDuplicateDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps layout params from the parent.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.cleanup_duplicate_detail_activity, parent, false);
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

  /**
   * Private: bind is the only way in, so every field handed here has passed its null check.
   */
  private CleanupDuplicateDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bubbleText, @NonNull TextView confirmButton,
      @NonNull FrameLayout confirmButtonView, @NonNull EmptyView emptyMessage,
      @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout scrollSwipeRefreshLayout,
      @NonNull LinearLayout selectPhotoBubble, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull ToolbarBinding toolbarLayout, @NonNull View transparentRoot) {
    this.rootView = rootView;
    this.bubbleText = bubbleText;
    this.confirmButton = confirmButton;
    this.confirmButtonView = confirmButtonView;
    this.emptyMessage = emptyMessage;
    this.recyclerView = recyclerView;
    this.scrollSwipeRefreshLayout = scrollSwipeRefreshLayout;
    this.selectPhotoBubble = selectPhotoBubble;
    this.snackbarContainer = snackbarContainer;
    this.toolbarLayout = toolbarLayout;
    this.transparentRoot = transparentRoot;
  }

  @NonNull
  public static CleanupDuplicateDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ten lookups follow in alphabetical field order, and the first null ends the block. If
      // bubble_text and transparent_root were both missing, only bubble_text is reported.
      TextView bubbleText = ViewBindings.findChildViewById(rootView, R.id.bubble_text);
      if (bubbleText == null) {
        id = R.id.bubble_text;
        break missingId;
      }

      TextView confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
      if (confirmButton == null) {
        id = R.id.confirm_button;
        break missingId;
      }

      FrameLayout confirmButtonView = ViewBindings.findChildViewById(rootView, R.id.confirm_button_view);
      if (confirmButtonView == null) {
        id = R.id.confirm_button_view;
        break missingId;
      }

      EmptyView emptyMessage = ViewBindings.findChildViewById(rootView, R.id.empty_message);
      if (emptyMessage == null) {
        id = R.id.empty_message;
        break missingId;
      }

      // The id here is recycler_view, whereas the big-file list layout binds its list under
      // recyclerView.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      CustomSwipeRefreshLayout scrollSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.scroll_swipe_refresh_layout);
      if (scrollSwipeRefreshLayout == null) {
        id = R.id.scroll_swipe_refresh_layout;
        break missingId;
      }

      LinearLayout selectPhotoBubble = ViewBindings.findChildViewById(rootView, R.id.select_photo_bubble);
      if (selectPhotoBubble == null) {
        id = R.id.select_photo_bubble;
        break missingId;
      }

      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, R.id.snackbar_container);
      if (snackbarContainer == null) {
        id = R.id.snackbar_container;
        break missingId;
      }

      // Fetched as a plain View so a missing include is reported as toolbar_layout before any
      // ToolbarBinding is built.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
      if (toolbarLayout == null) {
        id = R.id.toolbar_layout;
        break missingId;
      }
      // The toolbar is wrapped before transparent_root is looked up. The constructor stores this
      // wrapper, not the raw view.
      ToolbarBinding binddtoolbarLayout = ToolbarBinding.bind(toolbarLayout);

      View transparentRoot = ViewBindings.findChildViewById(rootView, R.id.transparent_root);
      if (transparentRoot == null) {
        id = R.id.transparent_root;
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new CleanupDuplicateDetailActivityBinding((ConstraintLayout) rootView, bubbleText,
          confirmButton, confirmButtonView, emptyMessage, recyclerView, scrollSwipeRefreshLayout,
          selectPhotoBubble, snackbarContainer, binddtoolbarLayout, transparentRoot);
    }
    // getResourceName yields the package:type/entry name, which lets the exception message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
