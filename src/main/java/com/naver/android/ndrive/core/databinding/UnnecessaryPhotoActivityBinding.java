/*
 * Inflates the unnecessary_photo_activity layout and binds its views to typed fields for a screen
 * built around the unnecessaryList list view. inflate creates the tree and passes its root to
 * bind. bind resolves each id in order, turns the toolbar_layout child into a nested
 * ToolbarBinding, and builds the instance only when every view was found. If any id is absent, the
 * first missing one is named in a NullPointerException and nothing is returned.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

/**
 * Every public field is final and set once by the private constructor, so each field refers to a
 * view inside the tree returned by getRoot.
 */
public final class UnnecessaryPhotoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  /**
   * Declared as a TextView in this layout. A view with this id of another class fails the cast
   * when bind assigns it.
   */
  @NonNull
  public final TextView divider;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CustomSwipeRefreshLayout scrollSwipeRefreshLayout;

  @NonNull
  public final TextView textTitleCount;

  @NonNull
  public final TextView textTitleSize;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * A nested binding, not a view; its own fields give access to the toolbar's inner views.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final RecyclerView unnecessaryList;

  /**
   * Private, so instances come only from bind, which supplies a found view for every argument.
   */
  private UnnecessaryPhotoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppBarScrollCoordinatorLayout coordinator,
      @NonNull TextView divider, @NonNull EmptyView emptyView,
      @NonNull CustomSwipeRefreshLayout scrollSwipeRefreshLayout,
      @NonNull TextView textTitleCount, @NonNull TextView textTitleSize,
      @NonNull LinearLayout titleLayout, @NonNull ToolbarBinding toolbarLayout,
      @NonNull RecyclerView unnecessaryList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.divider = divider;
    this.emptyView = emptyView;
    this.scrollSwipeRefreshLayout = scrollSwipeRefreshLayout;
    this.textTitleCount = textTitleCount;
    this.textTitleSize = textTitleSize;
    this.titleLayout = titleLayout;
    this.toolbarLayout = toolbarLayout;
    this.unnecessaryList = unnecessaryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnnecessaryPhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnnecessaryPhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's own root even when a parent is
    // given; attaching happens below by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.unnecessary_photo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnnecessaryPhotoActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Ids are checked in this order, and the first one not found ends the search. With both
      // divider and title_layout missing, only divider is reported.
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

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.scroll_swipe_refresh_layout;
      CustomSwipeRefreshLayout scrollSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text_title_count;
      TextView textTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCount == null) {
        break missingId;
      }

      id = R.id.text_title_size;
      TextView textTitleSize = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSize == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Binding the toolbar's inner views happens here, before unnecessary_list is checked. A
      // failure inside ToolbarBinding.bind surfaces from this call instead of from the missing-id
      // path below.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.unnecessary_list;
      RecyclerView unnecessaryList = ViewBindings.findChildViewById(rootView, id);
      if (unnecessaryList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise ClassCastException
      // is thrown after all lookups have succeeded.
      return new UnnecessaryPhotoActivityBinding((ConstraintLayout) rootView, appBarLayout,
          coordinator, divider, emptyView, scrollSwipeRefreshLayout, textTitleCount, textTitleSize,
          titleLayout, binding_toolbarLayout, unnecessaryList);
    }
    // Turns the failing integer id into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
