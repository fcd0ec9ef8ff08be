/*
 * Binds the photo view-pager fragment layout to typed view references. inflate builds the view
 * tree from fragment_photo_view_pager and hands its root to bind, which looks up each required
 * child by id. bind either returns one holder with every field set or throws, naming the first id
 * it could not find. The included bottom tab is exposed as its own MyPhotoBottomTabBinding rather
 * than as a bare view. The constructor is private, so every instance comes from bind and each
 * public field is non-null once an instance exists.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;

public final class FragmentPhotoViewPagerBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarScrollCoordinatorLayout appBarCoordinator;

  @NonNull
  public final FloatingActionButton baseMenuTaskUploadButton;

  @NonNull
  public final ConstraintLayout photoBottomTabContainer;

  /**
   * Nested binding for the included bottom tab, so the tab's inner views are reached through it
   * rather than looked up here.
   */
  @NonNull
  public final MyPhotoBottomTabBinding photoBottomTabLayout;

  @NonNull
  public final ImageView sortImageView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout topAppBar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentPhotoViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarScrollCoordinatorLayout appBarCoordinator,
      @NonNull FloatingActionButton baseMenuTaskUploadButton,
      @NonNull ConstraintLayout photoBottomTabContainer,
      @NonNull MyPhotoBottomTabBinding photoBottomTabLayout, @NonNull ImageView sortImageView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull AppBarLayout topAppBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarCoordinator = appBarCoordinator;
    this.baseMenuTaskUploadButton = baseMenuTaskUploadButton;
    this.photoBottomTabContainer = photoBottomTabContainer;
    this.photoBottomTabLayout = photoBottomTabLayout;
    this.sortImageView = sortImageView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.topAppBar = topAppBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_* attributes on the XML root are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached while still passing parent, so the parent's LayoutParams are applied to
    // root; attaching, if requested, happens in the next step, and a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_photo_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoViewPagerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id still in "id".
    int id;
    // Lookups run in a fixed order and stop at the first null, so only one id is reported even
    // when several views are missing.
    missingId: {
      id = R.id.app_bar_coordinator;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null instead of throwing when the id is absent.
      AppBarScrollCoordinatorLayout appBarCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (appBarCoordinator == null) {
        break missingId;
      }

      id = R.id.base_menu_task_upload_button;
      FloatingActionButton baseMenuTaskUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (baseMenuTaskUploadButton == null) {
        break missingId;
      }

      id = R.id.photo_bottom_tab_container;
      ConstraintLayout photoBottomTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoBottomTabContainer == null) {
        break missingId;
      }

      id = R.id.photo_bottom_tab_layout;
      View photoBottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoBottomTabLayout == null) {
        break missingId;
      }
      // The included view is wrapped right after its null check, before any later id is looked up.
      MyPhotoBottomTabBinding binding_photoBottomTabLayout = MyPhotoBottomTabBinding.bind(photoBottomTabLayout);

      id = R.id.sortImageView;
      ImageView sortImageView = ViewBindings.findChildViewById(rootView, id);
      if (sortImageView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_app_bar;
      AppBarLayout topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException, not with the missing-view error.
      return new FragmentPhotoViewPagerBinding((ConstraintLayout) rootView, appBarCoordinator,
          baseMenuTaskUploadButton, photoBottomTabContainer, binding_photoBottomTabLayout,
          sortImageView, tabLayout, toolbar, topAppBar, viewPager);
    }
    // Reached only through a break; for example, with no toolbar in the layout, id still holds
    // R.id.toolbar and the message ends with its package:id/toolbar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
