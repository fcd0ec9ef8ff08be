/*
 * Binds the album_detail_activity layout to typed, final references, so callers read views through
 * fields instead of repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind resolves six child ids in a fixed order, wraps the two included layouts in
 * their own bindings, and calls the private constructor only when all six are found. A missing id
 * makes bind throw instead of returning a partly filled object, so every public field is non-null
 * on any instance that exists.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;

public final class AlbumDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout albumFragmentContainer;

  @NonNull
  public final LayoutCustomEditMenuBinding photoEditModeLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final SelectedArrowView sortText;

  @NonNull
  public final LinearLayout subToolbar;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private AlbumDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout albumFragmentContainer,
      @NonNull LayoutCustomEditMenuBinding photoEditModeLayout,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull SelectedArrowView sortText,
      @NonNull LinearLayout subToolbar, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.albumFragmentContainer = albumFragmentContainer;
    this.photoEditModeLayout = photoEditModeLayout;
    this.snackbarContainer = snackbarContainer;
    this.sortText = sortText;
    this.subToolbar = subToolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters, and then adds
    // the root itself. Passing attachToParent true with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.album_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDetailActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early; id then holds the missing view's id.
    int id;
    missingId: {
      id = R.id.album_fragment_container;
      FrameLayout albumFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumFragmentContainer == null) {
        break missingId;
      }

      id = R.id.photo_edit_mode_layout;
      View photoEditModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditModeLayout == null) {
        break missingId;
      }
      // The lookup above only proves the included root exists; the nested binding is what gets
      // stored in the field.
      LayoutCustomEditMenuBinding binding_photoEditModeLayout = LayoutCustomEditMenuBinding.bind(photoEditModeLayout);

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.sortText;
      SelectedArrowView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = R.id.subToolbar;
      LinearLayout subToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new AlbumDetailActivityBinding((ConstraintLayout) rootView, albumFragmentContainer,
          binding_photoEditModeLayout, snackbarContainer, sortText, subToolbar,
          binding_toolbarLayout);
    }
    // Turns the integer id of the first missing view into its resource name. For example, if
    // snackbar_container is absent after the first two views were found, the message ends with
    // id/snackbar_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
