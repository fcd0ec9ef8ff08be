/*
 * Holds typed references to the views of the main tab layout: a ConstraintLayout root with a
 * FrameLayout container, a ComposeView, a BottomNavigationView and an included upload-setting
 * banner. Both inflate overloads pass the new root to bind, which looks up all four children in
 * order and wraps the banner include in its own binding before building the instance.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.core.R;

public final class ActivityMainTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ComposeView mainComposeView;

  @NonNull
  public final BottomNavigationView mainNavigationView;

  /**
   * A binding, not a view; it is created from the include root found under the id topBanner.
   */
  @NonNull
  public final UploadSettingBannerBinding topBanner;

  /**
   * Private so that instances come only from bind, once every argument has been found.
   */
  private ActivityMainTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ComposeView mainComposeView,
      @NonNull BottomNavigationView mainNavigationView,
      @NonNull UploadSettingBannerBinding topBanner) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainComposeView = mainComposeView;
    this.mainNavigationView = mainNavigationView;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the layout root and not the parent;
    // attaching, if asked, happens on the next line.
    View root = inflater.inflate(R.layout.activity_main_tab, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTabBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The id main_composeView mixes an underscore with camel case, while the field is
      // mainComposeView.
      id = R.id.main_composeView;
      ComposeView mainComposeView = ViewBindings.findChildViewById(rootView, id);
      if (mainComposeView == null) {
        break missingId;
      }

      id = R.id.main_navigation_view;
      BottomNavigationView mainNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (mainNavigationView == null) {
        break missingId;
      }

      id = R.id.topBanner;
      View topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }
      UploadSettingBannerBinding binding_topBanner = UploadSettingBannerBinding.bind(topBanner);

      // Reached only when all four lookups succeed; the root is cast to ConstraintLayout only at
      // this point.
      return new ActivityMainTabBinding((ConstraintLayout) rootView, fragmentContainer,
          mainComposeView, mainNavigationView, binding_topBanner);
    }
    // Only a break reaches here, with id holding the failed id; for example
    // R.id.main_navigation_view when the container and ComposeView exist but the navigation view
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
