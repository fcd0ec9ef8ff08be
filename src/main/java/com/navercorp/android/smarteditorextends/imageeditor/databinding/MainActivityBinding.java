/*
 * Gives typed access to the main_activity layout: its ConstraintLayout root, an app bar container,
 * a nested app bar binding, a bottom toolbar, a fragment container and a preview frame. bind first
 * casts the root, then finds five children by id in a fixed order, building a LayoutAppbarBinding
 * from the app bar view along the way. The object is built only when every lookup succeeds. The
 * inflate overloads create the view tree and funnel into bind.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root that getRoot returns. bind fills it by casting rootView, not by
   * looking up an id.
   */
  @NonNull
  public final ConstraintLayout activityMain;

  @NonNull
  public final FrameLayout appbarContainer;

  @NonNull
  public final LayoutAppbarBinding appbarLayout;

  @NonNull
  public final RelativeLayout bottomToolbarLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FrameLayout previewLayout;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMain, @NonNull FrameLayout appbarContainer,
      @NonNull LayoutAppbarBinding appbarLayout, @NonNull RelativeLayout bottomToolbarLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull FrameLayout previewLayout) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appbarContainer = appbarContainer;
    this.appbarLayout = appbarLayout;
    this.bottomToolbarLayout = bottomToolbarLayout;
    this.fragmentContainer = fragmentContainer;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; it is also passed to the inflater so
      // the root gets layout params of the parent's type.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs before any child lookup, unlike the casts in the other bindings here. A
      // root of the wrong type therefore throws ClassCastException before any missing child could
      // be reported.
      ConstraintLayout activityMain = (ConstraintLayout) rootView;

      id = R.id.appbar_container;
      FrameLayout appbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appbarContainer == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      View appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }
      // Binding the app bar at this point means a failure inside the nested binding propagates
      // right away, before the bottom toolbar, fragment container and preview frame are checked.
      LayoutAppbarBinding binding_appbarLayout = LayoutAppbarBinding.bind(appbarLayout);

      id = R.id.bottom_toolbar_layout;
      RelativeLayout bottomToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      // If the view with this id is not a FragmentContainerView, the typed assignment throws
      // ClassCastException instead of returning null.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      FrameLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      // rootView and activityMain are passed separately, so two fields end up holding one object:
      // getRoot returns the first and the public activityMain field holds the second.
      return new MainActivityBinding((ConstraintLayout) rootView, activityMain, appbarContainer,
          binding_appbarLayout, bottomToolbarLayout, fragmentContainer, previewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
