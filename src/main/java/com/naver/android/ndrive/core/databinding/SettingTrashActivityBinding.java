/*
 * Binds the trash settings layout, rooted in an AppBarScrollCoordinatorLayout, to typed fields for
 * its twelve required child views, among them a RecyclerView, a fast scroller, a swipe-refresh
 * container and an EmptyView. Either inflate overload inflates the layout and passes the root to
 * bind, which may also be called on a root inflated elsewhere. bind resolves every id in a fixed
 * order and constructs the binding only when all are present; otherwise it throws, naming the
 * first absent id. The binding keeps no other state and adds no listeners, leaving all behaviour
 * to its caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class SettingTrashActivityBinding implements ViewBinding {
  /**
   * Held with its concrete type so getRoot can return an AppBarScrollCoordinatorLayout without a
   * cast at the call site.
   */
  @NonNull
  private final AppBarScrollCoordinatorLayout rootView;

  @NonNull
  public final TextView countSize;

  @NonNull
  public final LinearLayout editModeDeleteButton;

  @NonNull
  public final FrameLayout editModeLayout;

  @NonNull
  public final LinearLayout editModeRestoreButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScroller;

  @NonNull
  public final SelectedArrowView filter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView setting;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView trashEmptyPolicy;

  @NonNull
  public final LinearLayout trashEmptyPolicyContainer;

  /**
   * Equivalent to inflate(inflater, null, false): the root is created without a parent and left
   * detached.
   */
  @NonNull
  public static SettingTrashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attach false, letting the parent supply layout params only; when
   * attachToParent is true the root is added by addView, which fails with NullPointerException if
   * parent is null.
   */
  @NonNull
  public static SettingTrashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_trash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public AppBarScrollCoordinatorLayout getRoot() {
    return rootView;
  }

  private SettingTrashActivityBinding(@NonNull AppBarScrollCoordinatorLayout rootView,
      @NonNull TextView countSize, @NonNull LinearLayout editModeDeleteButton,
      @NonNull FrameLayout editModeLayout, @NonNull LinearLayout editModeRestoreButton,
      @NonNull EmptyView emptyView, @NonNull FastScrollerForRecyclerView fastScroller,
      @NonNull SelectedArrowView filter, @NonNull RecyclerView recyclerView,
      @NonNull TextView setting, @NonNull CustomSwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView trashEmptyPolicy, @NonNull LinearLayout trashEmptyPolicyContainer) {
    this.rootView = rootView;
    this.countSize = countSize;
    this.editModeDeleteButton = editModeDeleteButton;
    this.editModeLayout = editModeLayout;
    this.editModeRestoreButton = editModeRestoreButton;
    this.emptyView = emptyView;
    this.fastScroller = fastScroller;
    this.filter = filter;
    this.recyclerView = recyclerView;
    this.setting = setting;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.trashEmptyPolicy = trashEmptyPolicy;
    this.trashEmptyPolicyContainer = trashEmptyPolicyContainer;
  }

  @NonNull
  public static SettingTrashActivityBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in the order below and stop at the first miss, so if both filter and setting
    // were absent, only filter would be reported.
    missingId: {
      id = R.id.count_size;
      TextView countSize = ViewBindings.findChildViewById(rootView, id);
      if (countSize == null) {
        break missingId;
      }

      id = R.id.edit_mode_delete_button;
      LinearLayout editModeDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (editModeDeleteButton == null) {
        break missingId;
      }

      id = R.id.edit_mode_layout;
      FrameLayout editModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editModeLayout == null) {
        break missingId;
      }

      id = R.id.edit_mode_restore_button;
      LinearLayout editModeRestoreButton = ViewBindings.findChildViewById(rootView, id);
      if (editModeRestoreButton == null) {
        break missingId;
      }

      // Unlike its neighbours, this id is camelCase, so the layout must declare it exactly as
      // emptyView for the lookup to succeed.
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fast_scroller;
      FastScrollerForRecyclerView fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.filter;
      SelectedArrowView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.trash_empty_policy;
      TextView trashEmptyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (trashEmptyPolicy == null) {
        break missingId;
      }

      id = R.id.trash_empty_policy_container;
      LinearLayout trashEmptyPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (trashEmptyPolicyContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root of any other type, even when
      // all twelve children were found.
      return new SettingTrashActivityBinding((AppBarScrollCoordinatorLayout) rootView, countSize,
          editModeDeleteButton, editModeLayout, editModeRestoreButton, emptyView, fastScroller,
          filter, recyclerView, setting, swipeRefreshLayout, trashEmptyPolicy,
          trashEmptyPolicyContainer);
    }
    // Only reached via break; id is the failed lookup, turned into its full resource name, of the
    // form package:id/recycler_view, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
