/*
 * Holds typed references to the views of the photo_device_media_fragment layout, so callers avoid
 * repeated id lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * resolves each required child by id in a fixed order and wraps the two included sub-layouts in
 * their own binding objects. Every reference is resolved once and kept in a final field. If any
 * required view is absent, bind throws instead of returning a partial object.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.widget.PinchZoomRecyclerView;

public final class PhotoDeviceMediaFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final LinearLayout bannerDeleteInfo;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final EmptyView disabledView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScrollView;

  /**
   * The included edit-menu sub-layout is exposed through its own binding rather than as a raw
   * view, so its children are reached through that binding's fields without further lookups.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding photoEditModeLayout;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FolderSelectUploadBottomLayoutBinding uploadModeLayout;

  @NonNull
  public final PinchZoomRecyclerView zoomRecyclerView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private PhotoDeviceMediaFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull LinearLayout bannerDeleteInfo,
      @NonNull FrameLayout bottomLayout, @NonNull EmptyView disabledView,
      @NonNull EmptyView emptyView, @NonNull FastScrollerForRecyclerView fastScrollView,
      @NonNull LayoutCustomEditMenuBinding photoEditModeLayout,
      @NonNull CustomSwipeRefreshLayout swipeRefreshLayout,
      @NonNull FolderSelectUploadBottomLayoutBinding uploadModeLayout,
      @NonNull PinchZoomRecyclerView zoomRecyclerView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerDeleteInfo = bannerDeleteInfo;
    this.bottomLayout = bottomLayout;
    this.disabledView = disabledView;
    this.emptyView = emptyView;
    this.fastScrollView = fastScrollView;
    this.photoEditModeLayout = photoEditModeLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.uploadModeLayout = uploadModeLayout;
    this.zoomRecyclerView = zoomRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDeviceMediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes take effect only once the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDeviceMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attachment
    // stays false and is done by hand below, so bind always receives the inflated layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.photo_device_media_fragment, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDeviceMediaFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id being
    // searched, so the code after the block reports the first missing view in this order.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_delete_info;
      LinearLayout bannerDeleteInfo = ViewBindings.findChildViewById(rootView, id);
      if (bannerDeleteInfo == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.disabledView;
      EmptyView disabledView = ViewBindings.findChildViewById(rootView, id);
      if (disabledView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fast_scroll_view;
      FastScrollerForRecyclerView fastScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollView == null) {
        break missingId;
      }

      id = R.id.photo_edit_mode_layout;
      View photoEditModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditModeLayout == null) {
        break missingId;
      }
      // Binding the included layout can itself throw if one of its own required children is
      // missing, before the remaining lookups here run.
      LayoutCustomEditMenuBinding binding_photoEditModeLayout = LayoutCustomEditMenuBinding.bind(photoEditModeLayout);

      id = R.id.swipe_refresh_layout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.upload_mode_layout;
      View uploadModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadModeLayout == null) {
        break missingId;
      }
      FolderSelectUploadBottomLayoutBinding binding_uploadModeLayout = FolderSelectUploadBottomLayoutBinding.bind(uploadModeLayout);

      id = R.id.zoom_recycler_view;
      PinchZoomRecyclerView zoomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (zoomRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type raises
      // ClassCastException here rather than the missing-id error.
      return new PhotoDeviceMediaFragmentBinding((ConstraintLayout) rootView, bannerContainer,
          bannerDeleteInfo, bottomLayout, disabledView, emptyView, fastScrollView,
          binding_photoEditModeLayout, swipeRefreshLayout, binding_uploadModeLayout,
          zoomRecyclerView);
    }
    // Traced case: banner_container is found but banner_delete_info is null, so the break leaves
    // id at R.id.banner_delete_info. The message then ends with its package-qualified name, of the
    // form app-package:id/banner_delete_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
