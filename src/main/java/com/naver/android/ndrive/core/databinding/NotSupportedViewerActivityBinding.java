/*
 * Gives typed access to a viewer screen rooted in a RelativeLayout. It holds text views for a file
 * name, size, description and open action, three plain gradient and background views, a snackbar
 * container, and an included overlay. bind resolves each child by ID in a fixed order and throws
 * NullPointerException naming the first missing ID. The overlay child is wrapped by
 * ViewerOverlayBinding.bind, so this binding holds a nested binding for it rather than a raw view.
 * inflate builds the layout and delegates to bind.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class NotSupportedViewerActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View field: bind checks only that a view with this ID exists, not its class.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView filename;

  @NonNull
  public final TextView filesize;

  @NonNull
  public final TextView openFile;

  /**
   * Unlike the other fields, this is a binding object rather than a View; the overlay's own views
   * are reached through it.
   */
  @NonNull
  public final ViewerOverlayBinding overlay;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final View topGradient;

  private NotSupportedViewerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull View background, @NonNull View bottomGradient, @NonNull LinearLayout content,
      @NonNull TextView description, @NonNull TextView filename, @NonNull TextView filesize,
      @NonNull TextView openFile, @NonNull ViewerOverlayBinding overlay,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull View topGradient) {
    this.rootView = rootView;
    this.background = background;
    this.bottomGradient = bottomGradient;
    this.content = content;
    this.description = description;
    this.filename = filename;
    this.filesize = filesize;
    this.openFile = openFile;
    this.overlay = overlay;
    this.snackbarContainer = snackbarContainer;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotSupportedViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {

    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotSupportedViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.not_supported_viewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotSupportedViewerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here to the error path, with id still holding the ID that failed.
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.filesize;
      TextView filesize = ViewBindings.findChildViewById(rootView, id);
      if (filesize == null) {
        break missingId;
      }

      id = R.id.open_file;
      TextView openFile = ViewBindings.findChildViewById(rootView, id);
      if (openFile == null) {
        break missingId;
      }

      // The overlay is first found as a plain View so its presence can be checked like the others
      // before it goes to the nested binding.
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // Converted at once, before the remaining lookups, so if the nested bind throws, the
      // snackbar_container and top_gradient lookups never run.
      ViewerOverlayBinding bindingOverlay = ViewerOverlayBinding.bind(overlay);

      // id is reassigned after the overlay step, so a later break reports snackbar_container or
      // top_gradient, not overlay.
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

      // Receives bindingOverlay, not the raw overlay View; the root must be a RelativeLayout or
      // the cast throws ClassCastException.
      return new NotSupportedViewerActivityBinding((RelativeLayout) rootView, background,
          bottomGradient, content, description, filename, filesize, openFile, bindingOverlay,
          snackbarContainer, topGradient);
    }
    // getResourceName gives the full resource name of the last ID assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
