/*
 * Turns the folder list fragment layout into an object whose final fields hold its views, built
 * from a fresh inflation or from an existing root. bind walks thirteen ids in a fixed order. Five
 * of them are included layouts, each found as a plain View and wrapped at once in its own binding
 * class, so their fields hold nested bindings rather than views. Only when every id resolves does
 * the private constructor run; the first missing id ends binding with a NullPointerException that
 * names its resource entry.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.widget.NestedScrollCoordinatorLayout;

public final class FolderRecyclerFragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout. topLayout is also a ConstraintLayout but is a
   * separate view found by its own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of five nested bindings here. Views inside the included edit menu are reached through this
   * object, and its root is the view under edit_mode_layout.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding editModeLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScroller;

  @NonNull
  public final SharedFolderLinkMemberListBinding folderLinkList;

  @NonNull
  public final NestedScrollCoordinatorLayout nesCoordinator;

  @NonNull
  public final AppBarLayout nesetedAppBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SharingShareAlbumListBinding shareAlbumList;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TopFolderCollectionBinding topCollectionBox;

  @NonNull
  public final TopFolderToolBarBinding topFolderToolbar;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Private, so bind is the only way in. Arguments are stored unchecked because bind has already
   * rejected any null lookup.
   */
  private FolderRecyclerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCustomEditMenuBinding editModeLayout, @NonNull EmptyView emptyView,
      @NonNull FastScrollerForRecyclerView fastScroller,
      @NonNull SharedFolderLinkMemberListBinding folderLinkList,
      @NonNull NestedScrollCoordinatorLayout nesCoordinator, @NonNull AppBarLayout nesetedAppBar,
      @NonNull RecyclerView recyclerView, @NonNull SharingShareAlbumListBinding shareAlbumList,
      @NonNull CoordinatorLayout snackbarContainer,
      @NonNull CustomSwipeRefreshLayout swipeRefreshLayout,
      @NonNull TopFolderCollectionBinding topCollectionBox,
      @NonNull TopFolderToolBarBinding topFolderToolbar, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.editModeLayout = editModeLayout;
    this.emptyView = emptyView;
    this.fastScroller = fastScroller;
    this.folderLinkList = folderLinkList;
    this.nesCoordinator = nesCoordinator;
    this.nesetedAppBar = nesetedAppBar;
    this.recyclerView = recyclerView;
    this.shareAlbumList = shareAlbumList;
    this.snackbarContainer = snackbarContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topCollectionBox = topCollectionBox;
    this.topFolderToolbar = topFolderToolbar;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent, so the root has no parent layout params until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FolderRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which bind
    // requires. parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.folder_recycler_fragment, parent, false);
    // Attaching by hand calls addView on parent, which must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderRecyclerFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before every lookup so that, on a break, it still holds the id that failed.
    // Because checks stop at the first failure, a layout missing both fast_scroller and top_layout
    // reports only fast_scroller.
    missingId: {
      id = R.id.edit_mode_layout;
      View editModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editModeLayout == null) {
        break missingId;
      }
      // The wrap happens right after the lookup and before emptyView is searched, so an exception
      // from LayoutCustomEditMenuBinding.bind escapes without reaching the missing-id report
      // below.
      LayoutCustomEditMenuBinding binding_editModeLayout = LayoutCustomEditMenuBinding.bind(editModeLayout);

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

      id = R.id.folderLinkList;
      View folderLinkList = ViewBindings.findChildViewById(rootView, id);
      if (folderLinkList == null) {
        break missingId;
      }
      SharedFolderLinkMemberListBinding binding_folderLinkList = SharedFolderLinkMemberListBinding.bind(folderLinkList);

      id = R.id.nes_coordinator;
      NestedScrollCoordinatorLayout nesCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (nesCoordinator == null) {
        break missingId;
      }

      id = R.id.neseted_appBar;
      AppBarLayout nesetedAppBar = ViewBindings.findChildViewById(rootView, id);
      if (nesetedAppBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shareAlbumList;
      View shareAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (shareAlbumList == null) {
        break missingId;
      }
      // Same pattern as the other includes: the raw view is only a local, and only the
      // SharingShareAlbumListBinding built from it reaches the constructor.
      SharingShareAlbumListBinding binding_shareAlbumList = SharingShareAlbumListBinding.bind(shareAlbumList);

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.topCollectionBox;
      View topCollectionBox = ViewBindings.findChildViewById(rootView, id);
      if (topCollectionBox == null) {
        break missingId;
      }
      TopFolderCollectionBinding binding_topCollectionBox = TopFolderCollectionBinding.bind(topCollectionBox);

      id = R.id.topFolderToolbar;
      View topFolderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topFolderToolbar == null) {
        break missingId;
      }
      TopFolderToolBarBinding binding_topFolderToolbar = TopFolderToolBarBinding.bind(topFolderToolbar);

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups and all five nested binds succeed; the cast
      // assumes the inflated root is a ConstraintLayout.
      return new FolderRecyclerFragmentBinding((ConstraintLayout) rootView, binding_editModeLayout,
          emptyView, fastScroller, binding_folderLinkList, nesCoordinator, nesetedAppBar,
          recyclerView, binding_shareAlbumList, snackbarContainer, swipeRefreshLayout,
          binding_topCollectionBox, binding_topFolderToolbar, topLayout);
    }
    // The label and this local share the name missingId without clashing, since Java keeps labels
    // apart from variables. getResourceName renders the failed id as package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
