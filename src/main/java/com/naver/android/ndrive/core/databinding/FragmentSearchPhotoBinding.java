/*
 * Binds the photo search fragment layout. The layout has four preview lists built from one
 * included layout and a theme migration panel, and each of these is exposed as its own nested
 * binding. inflate builds fragment_search_photo and passes the root to bind. bind looks up all ten
 * required children in a fixed order and wraps the included ones. It then either returns a holder
 * with every field set or throws for the first id it cannot find. The constructor is private, so
 * instances come only from bind.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.search.SearchBarView;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class FragmentSearchPhotoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * faceListView, placeListView, recommendListView and themeListView share this binding type and
   * differ only in which included view each one wraps.
   */
  @NonNull
  public final LayoutSearchPhotoPreviewListBinding faceListView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LayoutSearchPhotoPreviewListBinding placeListView;

  @NonNull
  public final LayoutSearchPhotoPreviewListBinding recommendListView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final LayoutSearchPhotoPreviewListBinding themeListView;

  /**
   * Nested binding of the included theme migration info view, built from a different layout than
   * the four preview lists.
   */
  @NonNull
  public final LayoutThemeMigrationDetailInfoBinding themeMigrationStateView;

  private FragmentSearchPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView contentLayout, @NonNull EmptyView emptyView,
      @NonNull LayoutSearchPhotoPreviewListBinding faceListView,
      @NonNull FrameLayout fragmentContainer,
      @NonNull LayoutSearchPhotoPreviewListBinding placeListView,
      @NonNull LayoutSearchPhotoPreviewListBinding recommendListView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull SearchBarView searchBar,
      @NonNull LayoutSearchPhotoPreviewListBinding themeListView,
      @NonNull LayoutThemeMigrationDetailInfoBinding themeMigrationStateView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.faceListView = faceListView;
    this.fragmentContainer = fragmentContainer;
    this.placeListView = placeListView;
    this.recommendListView = recommendListView;
    this.refreshLayout = refreshLayout;
    this.searchBar = searchBar;
    this.themeListView = themeListView;
    this.themeMigrationStateView = themeMigrationStateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout_* attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached while still passing parent for LayoutParams; a true attachToParent then
    // needs a non-null parent for the addView step.
    View root = inflater.inflate(R.layout.fragment_search_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPhotoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id still in "id".
    int id;
    // Lookups stop at the first null, so when several views are absent only the earliest in this
    // order is named.
    missingId: {
      id = R.id.content_layout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.face_list_view;
      // Included views are fetched as plain View and checked for null before being handed to their
      // binding's bind.
      View faceListView = ViewBindings.findChildViewById(rootView, id);
      if (faceListView == null) {
        break missingId;
      }
      // Wrapping happens in lookup order, so this nested bind runs before fragment_container and
      // the later ids are checked.
      LayoutSearchPhotoPreviewListBinding binding_faceListView = LayoutSearchPhotoPreviewListBinding.bind(faceListView);

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.place_list_view;
      View placeListView = ViewBindings.findChildViewById(rootView, id);
      if (placeListView == null) {
        break missingId;
      }
      LayoutSearchPhotoPreviewListBinding binding_placeListView = LayoutSearchPhotoPreviewListBinding.bind(placeListView);

      id = R.id.recommend_list_view;
      View recommendListView = ViewBindings.findChildViewById(rootView, id);
      if (recommendListView == null) {
        break missingId;
      }
      LayoutSearchPhotoPreviewListBinding binding_recommendListView = LayoutSearchPhotoPreviewListBinding.bind(recommendListView);

      id = R.id.refresh_layout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.theme_list_view;
      View themeListView = ViewBindings.findChildViewById(rootView, id);
      if (themeListView == null) {
        break missingId;
      }
      LayoutSearchPhotoPreviewListBinding binding_themeListView = LayoutSearchPhotoPreviewListBinding.bind(themeListView);

      id = R.id.theme_migration_state_view;
      View themeMigrationStateView = ViewBindings.findChildViewById(rootView, id);
      if (themeMigrationStateView == null) {
        break missingId;
      }
      LayoutThemeMigrationDetailInfoBinding binding_themeMigrationStateView = LayoutThemeMigrationDetailInfoBinding.bind(themeMigrationStateView);

      // The cast requires the layout root to be a ConstraintLayout; each nested binding is passed
      // in the same order as the constructor parameters.
      return new FragmentSearchPhotoBinding((ConstraintLayout) rootView, contentLayout, emptyView,
          binding_faceListView, fragmentContainer, binding_placeListView, binding_recommendListView,
          refreshLayout, searchBar, binding_themeListView, binding_themeMigrationStateView);
    }
    // Reached only through a break; for example, if refresh_layout is missing, the six earlier
    // lookups succeed, id holds R.id.refresh_layout, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
