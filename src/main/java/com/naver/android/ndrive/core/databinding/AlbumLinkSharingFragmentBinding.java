/*
 * Binds the views of the album_link_sharing_fragment layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by id in a fixed order and binds two included
 * sub-layouts through their own binding classes. It constructs the holder only after every lookup
 * succeeds. On the first failed lookup it throws instead of returning a partly filled object, so
 * every field of a returned instance is non-null.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Immutable holder: all references are set once in the private constructor, so instances come only
 * from inflate or bind.
 */
public final class AlbumLinkSharingFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree, handed out by getRoot; bind casts it to FrameLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding of an included layout rather than a View; the included view itself is that
   * binding's getRoot, and its children are its fields.
   */
  @NonNull
  public final ShareUrlAppsFolderLayoutBinding appIconLayout;

  @NonNull
  public final TextView copiedText;

  @NonNull
  public final TextView deleteView;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView ogTagDes;

  @NonNull
  public final ImageView passwordArrow;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final TextView passwordValueText;

  /**
   * Looked up under R.id.plus_layout, so the field name is a camel-cased form of the id, not the
   * id verbatim.
   */
  @NonNull
  public final LinearLayout plusLayout;

  /**
   * Another included-layout binding, built by LinkSharingPlusMenuLayoutBinding.bind on the view
   * found under R.id.plusMenuLayout.
   */
  @NonNull
  public final LinkSharingPlusMenuLayoutBinding plusMenuLayout;

  @NonNull
  public final TextView privacyDes;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final View thumbnailBorderView;

  @NonNull
  public final CardView thumbnailCardView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Private so that only bind, after all nineteen lookups have succeeded, can create an instance;
   * the arguments are stored without further checks.
   */
  private AlbumLinkSharingFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ShareUrlAppsFolderLayoutBinding appIconLayout, @NonNull TextView copiedText,
      @NonNull TextView deleteView, @NonNull TextView linkText, @NonNull ProgressBar loadingProgress,
      @NonNull TextView ogTagDes, @NonNull ImageView passwordArrow,
      @NonNull RelativeLayout passwordLayout, @NonNull TextView passwordValueText,
      @NonNull LinearLayout plusLayout, @NonNull LinkSharingPlusMenuLayoutBinding plusMenuLayout,
      @NonNull TextView privacyDes, @NonNull LinearLayout shareLayout,
      @NonNull View thumbnailBorderView, @NonNull CardView thumbnailCardView,
      @NonNull ImageView thumbnailView, @NonNull RelativeLayout titleLayout,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.appIconLayout = appIconLayout;
    this.copiedText = copiedText;
    this.deleteView = deleteView;
    this.linkText = linkText;
    this.loadingProgress = loadingProgress;
    this.ogTagDes = ogTagDes;
    this.passwordArrow = passwordArrow;
    this.passwordLayout = passwordLayout;
    this.passwordValueText = passwordValueText;
    this.plusLayout = plusLayout;
    this.plusMenuLayout = plusMenuLayout;
    this.privacyDes = privacyDes;
    this.shareLayout = shareLayout;
    this.thumbnailBorderView = thumbnailBorderView;
    this.thumbnailCardView = thumbnailCardView;
    this.thumbnailView = thumbnailView;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root stays detached, and with no parent the
   * inflater builds no layout params for it from the XML.
   */
  @NonNull
  public static AlbumLinkSharingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumLinkSharingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, yet a non-null parent still lets it build layout
    // params for the root. Attaching by hand below keeps bind working on the layout's own root;
    // with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.album_link_sharing_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumLinkSharingFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the error name the exact missing view. For
      // example, if copiedText is absent, id still holds R.id.copiedText when the block is left.
      id = R.id.appIconLayout;
      View appIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (appIconLayout == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup here, so a view missing inside the included
      // layout is reported with that layout's id first.
      ShareUrlAppsFolderLayoutBinding binding_appIconLayout = ShareUrlAppsFolderLayoutBinding.bind(appIconLayout);

      id = R.id.copiedText;
      TextView copiedText = ViewBindings.findChildViewById(rootView, id);
      if (copiedText == null) {
        break missingId;
      }

      id = R.id.deleteView;
      TextView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.linkText;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      // The generic lookup casts to the declared type, so a view with this id that is not a
      // ProgressBar fails with ClassCastException rather than a missing-view error.
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.ogTagDes;
      TextView ogTagDes = ViewBindings.findChildViewById(rootView, id);
      if (ogTagDes == null) {
        break missingId;
      }

      id = R.id.passwordArrow;
      ImageView passwordArrow = ViewBindings.findChildViewById(rootView, id);
      if (passwordArrow == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordValueText;
      TextView passwordValueText = ViewBindings.findChildViewById(rootView, id);
      if (passwordValueText == null) {
        break missingId;
      }

      id = R.id.plus_layout;
      LinearLayout plusLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusLayout == null) {
        break missingId;
      }

      id = R.id.plusMenuLayout;
      View plusMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (plusMenuLayout == null) {
        break missingId;
      }
      // Same pattern as appIconLayout: the found view is only the include's root, and the nested
      // bind resolves its children.
      LinkSharingPlusMenuLayoutBinding binding_plusMenuLayout = LinkSharingPlusMenuLayoutBinding.bind(plusMenuLayout);

      id = R.id.privacyDes;
      TextView privacyDes = ViewBindings.findChildViewById(rootView, id);
      if (privacyDes == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.thumbnailBorderView;
      View thumbnailBorderView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBorderView == null) {
        break missingId;
      }

      id = R.id.thumbnailCardView;
      CardView thumbnailCardView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCardView == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new AlbumLinkSharingFragmentBinding((FrameLayout) rootView, binding_appIconLayout,
          copiedText, deleteView, linkText, loadingProgress, ogTagDes, passwordArrow,
          passwordLayout, passwordValueText, plusLayout, binding_plusMenuLayout, privacyDes,
          shareLayout, thumbnailBorderView, thumbnailCardView, thumbnailView, titleLayout,
          titleView);
    }
    // getResourceName turns the numeric id into a package:id/name string, so the message ends
    // with, e.g., :id/titleView after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
