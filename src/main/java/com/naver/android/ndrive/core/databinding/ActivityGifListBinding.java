/*
 * Binds the activity_gif_list layout, giving typed access to a LinearLayout root and five
 * children: a ViewPager2, an AppBarLayout, an AppBarScrollCoordinatorLayout, a TabLayout and a
 * Toolbar. The inflate overloads inflate the layout and pass its root to bind. bind finds each
 * child by id in a fixed order and returns the binding only when all five are present; otherwise
 * it throws a NullPointerException naming the first absent id. Fields are final and set once in
 * the private constructor.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.AppBarScrollCoordinatorLayout;

public final class ActivityGifListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 animateViewPager;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Because the field has this specific subclass type, the generic lookup in bind is cast to it on
   * assignment. A plain CoordinatorLayout under that id would therefore throw ClassCastException
   * there.
   */
  @NonNull
  public final AppBarScrollCoordinatorLayout coordinator;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityGifListBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 animateViewPager, @NonNull AppBarLayout appBarLayout,
      @NonNull AppBarScrollCoordinatorLayout coordinator, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.animateViewPager = animateViewPager;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGifListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGifListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and bound. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gif_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGifListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. For example, with both tab_layout
      // and toolbar missing, the block breaks at tab_layout and the message names it.
      id = R.id.animate_view_pager;
      ViewPager2 animateViewPager = ViewBindings.findChildViewById(rootView, id);
      if (animateViewPager == null) {
        break missingId;
      }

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

      // The cast requires the inflated root to be a LinearLayout. The binding holds the same view
      // instances found above, so changes made through its fields act on the live views.
      return new ActivityGifListBinding((LinearLayout) rootView, animateViewPager, appBarLayout,
          coordinator, tabLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
