/*
 * Wraps an inflated document viewer layout and holds typed references to its root and seven named
 * child views, so callers skip repeated lookups. Callers get an instance from inflate, which
 * builds the view tree and hands it to bind, or from bind on a tree that already exists. bind
 * resolves every child by ID and either returns a fully populated instance or throws. As a result,
 * each public field is non-null once an instance exists.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.NestedScrollWebView;

public final class DocumentViewerFragmentBinding implements ViewBinding {
  /**
   * Holds the layout root; bind casts the given view to ConstraintLayout, so getRoot returns it
   * with that concrete type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView closeTooltipImage;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView openWithOtherAppText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout tooltip;

  @NonNull
  public final NestedScrollWebView webView;

  private DocumentViewerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView closeTooltipImage,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView openWithOtherAppText,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout tooltip,
      @NonNull NestedScrollWebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.closeTooltipImage = closeTooltipImage;
    this.coordinator = coordinator;
    this.openWithOtherAppText = openWithOtherAppText;
    this.toolbar = toolbar;
    this.tooltip = tooltip;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would then return the
    // parent instead of the layout root. The parent is still passed so the root's layout params
    // are resolved against it. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.document_viewer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentViewerFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Each lookup breaks out of this labelled block at the first missing view, which skips the
    // return and leaves id set to that view's ID. Views are checked in field order, so if toolbar
    // and webView were both absent, only toolbar would be reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.closeTooltipImage;
      ImageView closeTooltipImage = ViewBindings.findChildViewById(rootView, id);
      if (closeTooltipImage == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.openWithOtherAppText;
      TextView openWithOtherAppText = ViewBindings.findChildViewById(rootView, id);
      if (openWithOtherAppText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip;
      ConstraintLayout tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.webView;
      NestedScrollWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new DocumentViewerFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          closeTooltipImage, coordinator, openWithOtherAppText, toolbar, tooltip, webView);
    }
    // Converts the numeric ID into its full resource name, of the form package:id/entry (for
    // example ending in id/toolbar), for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
