/*
 * Binds the fragment_storage layout's views to typed, non-null fields so callers can reach them
 * without repeated lookups. Both inflate overloads create the view tree and hand its root to bind.
 * bind looks up each required child by ID in a fixed order and builds the object only when every
 * one is present. Two entries, edit_mode_layout and upload_mode_layout, are included layouts, and
 * each is exposed through its own binding object rather than as a plain view. Instances only hold
 * the references captured at bind time and never change afterwards.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class FragmentStorageBinding implements ViewBinding {
  /**
   * Private. Callers reach it through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backParent;

  @NonNull
  public final ImageView closeTooltipImage;

  @NonNull
  public final LinearLayout downList;

  /**
   * Nested binding for an included layout. bind found that layout's root under edit_mode_layout
   * and passed it to LayoutCustomEditMenuBinding.bind, so the views inside it are reached through
   * this object.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding editModeLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FastScrollerForRecyclerView fastScroller;

  @NonNull
  public final ImageView folderBackIcon;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout tooltip;

  @NonNull
  public final FolderSelectUploadBottomLayoutBinding uploadModeLayout;

  /**
   * Private so that bind is the only caller, which means every argument has already passed a null
   * check.
   */
  private FragmentStorageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backParent, @NonNull ImageView closeTooltipImage,
      @NonNull LinearLayout downList, @NonNull LayoutCustomEditMenuBinding editModeLayout,
      @NonNull EmptyView emptyView, @NonNull FastScrollerForRecyclerView fastScroller,
      @NonNull ImageView folderBackIcon, @NonNull TextView folderName,
      @NonNull RecyclerView recyclerView, @NonNull CustomSwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout tooltip,
      @NonNull FolderSelectUploadBottomLayoutBinding uploadModeLayout) {
    this.rootView = rootView;
    this.backParent = backParent;
    this.closeTooltipImage = closeTooltipImage;
    this.downList = downList;
    this.editModeLayout = editModeLayout;
    this.emptyView = emptyView;
    this.fastScroller = fastScroller;
    this.folderBackIcon = folderBackIcon;
    this.folderName = folderName;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tooltip = tooltip;
    this.uploadModeLayout = uploadModeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the view is not attached and the layout params on its XML root
   * are not resolved against any container.
   */
  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false and, when asked, attaches afterwards with addView,
   * while the parent can still supply layout params during inflation. Passing attachToParent as
   * true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in declaration order and returns a binding only if all of them are
   * found. The first missing view ends the search.
   */
  @NonNull
  public static FragmentStorageBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the ID of the failed lookup is still readable
    // after a break.
    int id;
    // Every failed check breaks out of this block. The block ends in a return, so the code after
    // it runs only when a view is missing.
    missingId: {
      id = R.id.back_parent;
      LinearLayout backParent = ViewBindings.findChildViewById(rootView, id);
      if (backParent == null) {
        break missingId;
      }

      id = R.id.closeTooltipImage;
      ImageView closeTooltipImage = ViewBindings.findChildViewById(rootView, id);
      if (closeTooltipImage == null) {
        break missingId;
      }

      id = R.id.down_list;
      LinearLayout downList = ViewBindings.findChildViewById(rootView, id);
      if (downList == null) {
        break missingId;
      }

      // An included layout is looked up as a plain View and wrapped only after the null check, so
      // the nested binding is never built from null.
      id = R.id.edit_mode_layout;
      View editModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editModeLayout == null) {
        break missingId;
      }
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

      id = R.id.folder_back_icon;
      ImageView folderBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderBackIcon == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip;
      ConstraintLayout tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.upload_mode_layout;
      View uploadModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadModeLayout == null) {
        break missingId;
      }
      FolderSelectUploadBottomLayoutBinding binding_uploadModeLayout = FolderSelectUploadBottomLayoutBinding.bind(uploadModeLayout);

      // The cast assumes the layout root is a LinearLayout. A root of another type would fail here
      // with ClassCastException even though every child was found.
      return new FragmentStorageBinding((LinearLayout) rootView, backParent, closeTooltipImage,
          downList, binding_editModeLayout, emptyView, fastScroller, folderBackIcon, folderName,
          recyclerView, swipeRefreshLayout, toolbar, tooltip, binding_uploadModeLayout);
    }
    // Converts the numeric ID into its resource name, which is easier to trace than the integer.
    // For example, a missing folder_name view yields a name of the form package:id/folder_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
