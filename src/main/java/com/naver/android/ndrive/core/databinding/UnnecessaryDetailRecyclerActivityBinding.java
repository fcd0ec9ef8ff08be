/*
 * Inflates the unnecessary_detail_recycler_activity layout and binds its views to typed fields, so
 * callers reach each view without searching by id. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up every id in a fixed order, wraps the toolbar_layout child
 * in a nested ToolbarBinding, and only then calls the private constructor. Callers may also pass
 * an already inflated view straight to bind. If any id is absent, no instance is made and a
 * NullPointerException names the first id that failed.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

/**
 * The constructor assigns each field once and nothing reassigns it, so a binding stays tied to the
 * view tree it was built from.
 */
public final class UnnecessaryDetailRecyclerActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  @NonNull
  public final TextView deleteBubbleText;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * A ConstraintLayout Group draws nothing itself. It applies its visibility to the views it
   * references, so hiding this hides that set of views together.
   */
  @NonNull
  public final Group guidePopupButton;

  @NonNull
  public final ImageView popupPoint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout scrollSwipeRefreshLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final SelectedArrowView sort;

  @NonNull
  public final TextView textTitleCount;

  /**
   * Holds the nested binding for the toolbar_layout view, not the view itself; that binding's
   * getRoot returns the view.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final View transparentRoot;

  /**
   * Private, so bind is the only way to build an instance, and it reaches this call only after
   * every lookup returned a non-null view.
   */
  private UnnecessaryDetailRecyclerActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarScrollCoordinatorLayout coordinator,
      @NonNull TextView deleteBubbleText, @NonNull TextView deleteButton,
      @NonNull FrameLayout deleteLayout, @NonNull EmptyView emptyView,
      @NonNull Group guidePopupButton, @NonNull ImageView popupPoint,
      @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout scrollSwipeRefreshLayout,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull SelectedArrowView sort,
      @NonNull TextView textTitleCount, @NonNull ToolbarBinding toolbarLayout,
      @NonNull View transparentRoot) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.deleteBubbleText = deleteBubbleText;
    this.deleteButton = deleteButton;
    this.deleteLayout = deleteLayout;
    this.emptyView = emptyView;
    this.guidePopupButton = guidePopupButton;
    this.popupPoint = popupPoint;
    this.recyclerView = recyclerView;
    this.scrollSwipeRefreshLayout = scrollSwipeRefreshLayout;
    this.snackbarContainer = snackbarContainer;
    this.sort = sort;
    this.textTitleCount = textTitleCount;
    this.toolbarLayout = toolbarLayout;
    this.transparentRoot = transparentRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnnecessaryDetailRecyclerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnnecessaryDetailRecyclerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the returned view is
    // always the layout's own root and not parent. parent still supplies layout parameters, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.unnecessary_detail_recycler_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnnecessaryDetailRecyclerActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. For example, with both
      // delete_button and sort absent, the message names delete_button and sort is never searched
      // for.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      AppBarScrollCoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.delete_bubble_text;
      TextView deleteBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (deleteBubbleText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      FrameLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.guidePopupButton;
      Group guidePopupButton = ViewBindings.findChildViewById(rootView, id);
      if (guidePopupButton == null) {
        break missingId;
      }

      id = R.id.popup_point;
      ImageView popupPoint = ViewBindings.findChildViewById(rootView, id);
      if (popupPoint == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_swipe_refresh_layout;
      CustomSwipeRefreshLayout scrollSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.sort;
      SelectedArrowView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.text_title_count;
      TextView textTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCount == null) {
        break missingId;
      }

      // Found as a plain View because its inner views are resolved separately by
      // ToolbarBinding.bind.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs before transparent_root is looked up. Any failure raised inside ToolbarBinding.bind
      // therefore escapes from this call, and a missing transparent_root is only reported once the
      // toolbar has bound.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.transparent_root;
      View transparentRoot = ViewBindings.findChildViewById(rootView, id);
      if (transparentRoot == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout. Any other root class throws
      // ClassCastException here, after every lookup has already passed.
      return new UnnecessaryDetailRecyclerActivityBinding((ConstraintLayout) rootView, appBarLayout,
          coordinator, deleteBubbleText, deleteButton, deleteLayout, emptyView, guidePopupButton,
          popupPoint, recyclerView, scrollSwipeRefreshLayout, snackbarContainer, sort,
          textTitleCount, binding_toolbarLayout, transparentRoot);
    }
    // getResourceName gives the id's full package:type/entry name, which goes into the exception
    // message in place of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
