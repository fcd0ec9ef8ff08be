/*
 * Gives typed, non-null access to the views of the photo_search_result_activity layout. A caller
 * can inflate the layout through one of the two inflate methods or pass an existing root to bind,
 * and both routes end in bind. bind looks up 29 required child views in a fixed order and stops at
 * the first one that is absent, throwing an exception that names its resource. The private
 * constructor runs only when every lookup succeeds, so a returned instance never holds a null
 * view. The view found under editModeLayout is wrapped in its own nested binding before it is
 * stored.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CircularCardView;

/**
 * Holds the root plus one public final field per required view, so callers reach each view
 * directly instead of calling findViewById themselves.
 */
public final class PhotoSearchResultActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the cast in bind is what guarantees that it is a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout actionbarLeftButton;

  @NonNull
  public final FrameLayout actionbarRightButton;

  @NonNull
  public final LinearLayout appBarCollapseLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Declared as a plain View, so widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView editButton;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view; bind builds it by
   * passing the view found under editModeLayout to LayoutCustomEditMenuBinding.bind.
   */
  @NonNull
  public final LayoutCustomEditMenuBinding editModeLayout;

  @NonNull
  public final ConstraintLayout filterInfoLayout;

  @NonNull
  public final TextView filterInfoName;

  @NonNull
  public final ImageView filterInfoSetting;

  @NonNull
  public final ImageView filterInfoStartSlideShow;

  @NonNull
  public final CircularCardView filterInfoThumbnailContainer;

  @NonNull
  public final ImageView filterInfoThumbnailView;

  @NonNull
  public final TextView photoCount;

  @NonNull
  public final RecyclerView relatedFilterRecyclerView;

  @NonNull
  public final RelativeLayout searchActionbar;

  @NonNull
  public final ImageView searchFilterEndGradient;

  @NonNull
  public final RecyclerView searchFilterRecyclerView;

  @NonNull
  public final ImageView searchFilterStartGradient;

  @NonNull
  public final FrameLayout searchResultContainer;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView selectTitle;

  @NonNull
  public final TextView selectTitleCount;

  @NonNull
  public final CardView similarBanner;

  @NonNull
  public final ImageView similarBannerClose;

  @NonNull
  public final ImageView similarPersonFace;

  @NonNull
  public final TextView unSelectAll;

  /**
   * Private, so the only source of instances is bind, after every lookup has returned non-null;
   * the arguments are stored without further checks because of that.
   */
  private PhotoSearchResultActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout actionbarLeftButton, @NonNull FrameLayout actionbarRightButton,
      @NonNull LinearLayout appBarCollapseLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView backButton, @NonNull ImageView closeButton, @NonNull View divider,
      @NonNull ImageView editButton, @NonNull LayoutCustomEditMenuBinding editModeLayout,
      @NonNull ConstraintLayout filterInfoLayout, @NonNull TextView filterInfoName,
      @NonNull ImageView filterInfoSetting, @NonNull ImageView filterInfoStartSlideShow,
      @NonNull CircularCardView filterInfoThumbnailContainer,
      @NonNull ImageView filterInfoThumbnailView, @NonNull TextView photoCount,
      @NonNull RecyclerView relatedFilterRecyclerView, @NonNull RelativeLayout searchActionbar,
      @NonNull ImageView searchFilterEndGradient, @NonNull RecyclerView searchFilterRecyclerView,
      @NonNull ImageView searchFilterStartGradient, @NonNull FrameLayout searchResultContainer,
      @NonNull TextView selectAll, @NonNull TextView selectTitle, @NonNull TextView selectTitleCount,
      @NonNull CardView similarBanner, @NonNull ImageView similarBannerClose,
      @NonNull ImageView similarPersonFace, @NonNull TextView unSelectAll) {
    this.rootView = rootView;
    this.actionbarLeftButton = actionbarLeftButton;
    this.actionbarRightButton = actionbarRightButton;
    this.appBarCollapseLayout = appBarCollapseLayout;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.divider = divider;
    this.editButton = editButton;
    this.editModeLayout = editModeLayout;
    this.filterInfoLayout = filterInfoLayout;
    this.filterInfoName = filterInfoName;
    this.filterInfoSetting = filterInfoSetting;
    this.filterInfoStartSlideShow = filterInfoStartSlideShow;
    this.filterInfoThumbnailContainer = filterInfoThumbnailContainer;
    this.filterInfoThumbnailView = filterInfoThumbnailView;
    this.photoCount = photoCount;
    this.relatedFilterRecyclerView = relatedFilterRecyclerView;
    this.searchActionbar = searchActionbar;
    this.searchFilterEndGradient = searchFilterEndGradient;
    this.searchFilterRecyclerView = searchFilterRecyclerView;
    this.searchFilterStartGradient = searchFilterStartGradient;
    this.searchResultContainer = searchResultContainer;
    this.selectAll = selectAll;
    this.selectTitle = selectTitle;
    this.selectTitleCount = selectTitleCount;
    this.similarBanner = similarBanner;
    this.similarBannerClose = similarBannerClose;
    this.similarPersonFace = similarPersonFace;
    this.unSelectAll = unSelectAll;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use that layout's
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout_ attributes on the root element are
   * not resolved against any container; use the three-argument form when the parent is known.
   */
  @NonNull
  public static PhotoSearchResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSearchResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; the parent is still supplied
    // so the inflater can build matching layout params for the root.
    View root = inflater.inflate(R.layout.photo_search_result_activity, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing-view exception can be thrown while the root is
    // already a child of the parent.
    return bind(root);
  }

  @NonNull
  public static PhotoSearchResultActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which is what the error message reports.
    int id;
    // The labeled block is a single failure exit: any failed lookup breaks out to the throw below,
    // which skips every later lookup and the constructor.
    missingId: {
      // Lookups follow field order, so when several views are missing, only the first one in this
      // sequence is reported.
      id = R.id.actionbar_left_button;
      // findChildViewById searches the descendants of rootView but not rootView itself, so an id
      // placed on the root element would not count as found.
      FrameLayout actionbarLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLeftButton == null) {
        break missingId;
      }

      id = R.id.actionbar_right_button;
      FrameLayout actionbarRightButton = ViewBindings.findChildViewById(rootView, id);
      if (actionbarRightButton == null) {
        break missingId;
      }

      id = R.id.appBarCollapseLayout;
      LinearLayout appBarCollapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarCollapseLayout == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.editModeLayout;
      // Fetched as a plain View because it is turned into a nested binding right after the null
      // check.
      View editModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editModeLayout == null) {
        break missingId;
      }
      // Binding the nested layout here, before the remaining lookups, means any exception thrown
      // inside LayoutCustomEditMenuBinding.bind surfaces from this call before later views are
      // checked.
      LayoutCustomEditMenuBinding binding_editModeLayout = LayoutCustomEditMenuBinding.bind(editModeLayout);

      id = R.id.filter_info_layout;
      ConstraintLayout filterInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterInfoLayout == null) {
        break missingId;
      }

      id = R.id.filter_info_name;
      TextView filterInfoName = ViewBindings.findChildViewById(rootView, id);
      if (filterInfoName == null) {
        break missingId;
      }

      id = R.id.filter_info_setting;
      ImageView filterInfoSetting = ViewBindings.findChildViewById(rootView, id);
      if (filterInfoSetting == null) {
        break missingId;
      }

      id = R.id.filter_info_start_slide_show;
      ImageView filterInfoStartSlideShow = ViewBindings.findChildViewById(rootView, id);
      if (filterInfoStartSlideShow == null) {
        break missingId;
      }

      id = R.id.filter_info_thumbnail_container;
      CircularCardView filterInfoThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterInfoThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.filter_info_thumbnail_view;
      ImageView filterInfoThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (filterInfoThumbnailView == null) {
        break missingId;
      }

      id = R.id.photo_count;
      TextView photoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCount == null) {
        break missingId;
      }

      id = R.id.related_filter_recycler_view;
      RecyclerView relatedFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relatedFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_actionbar;
      RelativeLayout searchActionbar = ViewBindings.findChildViewById(rootView, id);
      if (searchActionbar == null) {
        break missingId;
      }

      id = R.id.search_filter_end_gradient;
      ImageView searchFilterEndGradient = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterEndGradient == null) {
        break missingId;
      }

      id = R.id.search_filter_recycler_view;
      RecyclerView searchFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_filter_start_gradient;
      ImageView searchFilterStartGradient = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterStartGradient == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      FrameLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_title;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      id = R.id.select_title_count;
      TextView selectTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (selectTitleCount == null) {
        break missingId;
      }

      id = R.id.similarBanner;
      CardView similarBanner = ViewBindings.findChildViewById(rootView, id);
      if (similarBanner == null) {
        break missingId;
      }

      id = R.id.similarBannerClose;
      ImageView similarBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (similarBannerClose == null) {
        break missingId;
      }

      id = R.id.similarPersonFace;
      ImageView similarPersonFace = ViewBindings.findChildViewById(rootView, id);
      if (similarPersonFace == null) {
        break missingId;
      }

      id = R.id.un_select_all;
      TextView unSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (unSelectAll == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null; the cast assumes the layout's root
      // element is a RelativeLayout, and otherwise throws ClassCastException here rather than the
      // missing-view error.
      return new PhotoSearchResultActivityBinding((RelativeLayout) rootView, actionbarLeftButton,
          actionbarRightButton, appBarCollapseLayout, appBarLayout, backButton, closeButton,
          divider, editButton, binding_editModeLayout, filterInfoLayout, filterInfoName,
          filterInfoSetting, filterInfoStartSlideShow, filterInfoThumbnailContainer,
          filterInfoThumbnailView, photoCount, relatedFilterRecyclerView, searchActionbar,
          searchFilterEndGradient, searchFilterRecyclerView, searchFilterStartGradient,
          searchResultContainer, selectAll, selectTitle, selectTitleCount, similarBanner,
          similarBannerClose, similarPersonFace, unSelectAll);
    }
    // Turns the numeric id into its full resource name for a readable message; for example, if
    // back_button were absent, the five lookups before it pass, id still holds R.id.back_button at
    // the break, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
