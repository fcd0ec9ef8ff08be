/*
 * Gives typed access to the views of one inflated layout, so callers don't repeat lookups by id.
 * Either inflate overload creates the layout and passes its root to bind. bind looks up each
 * required child by id and builds bindings for the two included layouts (bottom_sheet and
 * overlay). It then returns a holder whose fields are set once and never change. If any child is
 * absent, bind throws with the first missing id's name, so callers get either every field non-null
 * or no binding at all.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.naver.android.ndrive.core.R;

public final class PhotoViewerActivityBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot as a CoordinatorLayout; the cast at construction
   * requires the layout's root to be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomGradient;

  /**
   * Holds the included layout's binding, not the raw bottom_sheet view, so its children are
   * reached through this object.
   */
  @NonNull
  public final PhotoViewerInfoLayoutBinding bottomSheet;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ComposeView myComposable;

  @NonNull
  public final ViewerOverlayBinding overlay;

  @NonNull
  public final ViewPager2 photoViewerPager;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final View topGradient;

  private PhotoViewerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View background, @NonNull View bottomGradient,
      @NonNull PhotoViewerInfoLayoutBinding bottomSheet, @NonNull RelativeLayout content,
      @NonNull ComposeView myComposable, @NonNull ViewerOverlayBinding overlay,
      @NonNull ViewPager2 photoViewerPager, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull View topGradient) {
    this.rootView = rootView;
    this.background = background;
    this.bottomGradient = bottomGradient;
    this.bottomSheet = bottomSheet;
    this.content = content;
    this.myComposable = myComposable;
    this.overlay = overlay;
    this.photoViewerPager = photoViewerPager;
    this.snackbarContainer = snackbarContainer;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs, rather
    // than the parent; the parent only supplies layout params. Attaching happens next only on
    // request, and then parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.photo_viewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewerActivityBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // id always holds the last id looked up, so after a break it names the first absent view. For
    // example, if bottom_gradient is missing, lookups stop there and the exception reports that
    // id, never a later one.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_gradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The nested binding is built only once its view is found; if that call throws, the lookups
      // below don't run.
      PhotoViewerInfoLayoutBinding bottomSheetBinding = PhotoViewerInfoLayoutBinding.bind(bottomSheet);

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.my_composable;
      ComposeView myComposable = ViewBindings.findChildViewById(rootView, id);
      if (myComposable == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      ViewerOverlayBinding overlayBinding = ViewerOverlayBinding.bind(overlay);

      id = R.id.photo_viewer_pager;
      ViewPager2 photoViewerPager = ViewBindings.findChildViewById(rootView, id);
      if (photoViewerPager == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      return new PhotoViewerActivityBinding((CoordinatorLayout) rootView, background, bottomGradient,
          bottomSheetBinding, content, myComposable, overlayBinding, photoViewerPager,
          snackbarContainer, topGradient);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
