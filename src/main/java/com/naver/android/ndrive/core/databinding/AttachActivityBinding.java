/*
 * Binds the attach_activity layout, rooted in a LinearLayout, to typed references. These cover its
 * app bar, coordinator, swipe-refresh container, RecyclerView, EmptyView, complete button, and a
 * parent-folder row made of two ImageViews and a TextView inside a LinearLayout. The linkListViews
 * child is wrapped in a nested TopLinkListViewsBinding, so its inner views are reached through
 * that object. Control enters through either inflate overload or directly through bind. bind
 * checks eleven children in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class AttachActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView completeButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Held as a binding, not a View. The underlying view comes from that binding's getRoot().
   */
  @NonNull
  public final TopLinkListViewsBinding linkListViews;

  @NonNull
  public final ImageView parentFolderIcon;

  @NonNull
  public final ImageView parentFolderImage;

  @NonNull
  public final LinearLayout parentFolderLayout;

  @NonNull
  public final TextView parentFolderName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  /**
   * Parameter order matches the field order and the call in bind. Adding a view means adding a
   * parameter, a field assignment and a lookup in all three places.
   */
  private AttachActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView completeButton,
      @NonNull CoordinatorLayout coordinator, @NonNull EmptyView emptyView,
      @NonNull TopLinkListViewsBinding linkListViews, @NonNull ImageView parentFolderIcon,
      @NonNull ImageView parentFolderImage, @NonNull LinearLayout parentFolderLayout,
      @NonNull TextView parentFolderName, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.completeButton = completeButton;
    this.coordinator = coordinator;
    this.emptyView = emptyView;
    this.linkListViews = linkListViews;
    this.parentFolderIcon = parentFolderIcon;
    this.parentFolderImage = parentFolderImage;
    this.parentFolderLayout = parentFolderLayout;
    this.parentFolderName = parentFolderName;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated from it. Attaching is left to
    // the following addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.attach_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow field order and each failure breaks out with its own id. With both emptyView
    // and recyclerView absent, the exception names emptyView.
    missingId: {
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
      if (appBarLayout == null) {
        id = R.id.app_bar_layout;
        break missingId;
      }
      TextView completeButton = ViewBindings.findChildViewById(rootView, R.id.completeButton);
      if (completeButton == null) {
        id = R.id.completeButton;
        break missingId;
      }
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, R.id.coordinator);
      if (coordinator == null) {
        id = R.id.coordinator;
        break missingId;
      }
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
      if (emptyView == null) {
        id = R.id.emptyView;
        break missingId;
      }
      View linkListViews = ViewBindings.findChildViewById(rootView, R.id.linkListViews);
      if (linkListViews == null) {
        id = R.id.linkListViews;
        break missingId;
      }
      // The nested binding is created right after its container is found, before the parent-folder
      // views are checked. If a later lookup fails, this nested binding has already been built and
      // is discarded.
      TopLinkListViewsBinding binding_linkListViews = TopLinkListViewsBinding.bind(linkListViews);
      ImageView parentFolderIcon = ViewBindings.findChildViewById(rootView, R.id.parentFolderIcon);
      if (parentFolderIcon == null) {
        id = R.id.parentFolderIcon;
        break missingId;
      }
      ImageView parentFolderImage = ViewBindings.findChildViewById(rootView, R.id.parentFolderImage);
      if (parentFolderImage == null) {
        id = R.id.parentFolderImage;
        break missingId;
      }
      LinearLayout parentFolderLayout = ViewBindings.findChildViewById(rootView, R.id.parentFolderLayout);
      if (parentFolderLayout == null) {
        id = R.id.parentFolderLayout;
        break missingId;
      }
      TextView parentFolderName = ViewBindings.findChildViewById(rootView, R.id.parentFolderName);
      if (parentFolderName == null) {
        id = R.id.parentFolderName;
        break missingId;
      }
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        id = R.id.refreshLayout;
        break missingId;
      }
      // The cast requires the bound root to be a LinearLayout, unlike the ConstraintLayout roots
      // of sibling bindings.
      return new AttachActivityBinding((LinearLayout) rootView, appBarLayout, completeButton,
          coordinator, emptyView, binding_linkListViews, parentFolderIcon, parentFolderImage,
          parentFolderLayout, parentFolderName, recyclerView, refreshLayout);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
