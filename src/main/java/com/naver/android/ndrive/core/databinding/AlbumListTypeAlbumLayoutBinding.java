/*
 * Binds the six TextViews of album_list_type_album_layout to fields. AlbumListFragmentBinding
 * reaches this included layout through its typeAlbumsLayout field. bind looks each TextView up
 * under the given root, tracking the current id, so a miss throws a NullPointerException naming
 * that id. It creates the holder only when all six are found.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class AlbumListTypeAlbumLayoutBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the root view to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView animationAlbumView;

  @NonNull
  public final TextView liveMotionAlbumView;

  @NonNull
  public final TextView photoHiddenAlbumView;

  @NonNull
  public final TextView screenshotAlbumView;

  @NonNull
  public final TextView starredAlbumView;

  @NonNull
  public final TextView videoAlbumView;

  /**
   * Private, so only bind can create an instance, and only after every lookup returned a view.
   */
  private AlbumListTypeAlbumLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView animationAlbumView, @NonNull TextView liveMotionAlbumView,
      @NonNull TextView photoHiddenAlbumView, @NonNull TextView screenshotAlbumView,
      @NonNull TextView starredAlbumView, @NonNull TextView videoAlbumView) {
    this.rootView = rootView;
    this.animationAlbumView = animationAlbumView;
    this.liveMotionAlbumView = liveMotionAlbumView;
    this.photoHiddenAlbumView = photoHiddenAlbumView;
    this.screenshotAlbumView = screenshotAlbumView;
    this.starredAlbumView = starredAlbumView;
    this.videoAlbumView = videoAlbumView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListTypeAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListTypeAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when asked to, so bind always receives this layout's
    // root. Adding it to the parent happens by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.album_list_type_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListTypeAlbumLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Setting id first means a failed lookup leaves it pointing at the missing view; if
      // starredAlbumView were absent, the error would name starredAlbumView.
      id = R.id.animationAlbumView;
      TextView animationAlbumView = ViewBindings.findChildViewById(rootView, id);
      if (animationAlbumView == null) {
        break missingId;
      }

      id = R.id.liveMotionAlbumView;
      TextView liveMotionAlbumView = ViewBindings.findChildViewById(rootView, id);
      if (liveMotionAlbumView == null) {
        break missingId;
      }

      id = R.id.photoHiddenAlbumView;
      TextView photoHiddenAlbumView = ViewBindings.findChildViewById(rootView, id);
      if (photoHiddenAlbumView == null) {
        break missingId;
      }

      id = R.id.screenshotAlbumView;
      TextView screenshotAlbumView = ViewBindings.findChildViewById(rootView, id);
      if (screenshotAlbumView == null) {
        break missingId;
      }

      id = R.id.starredAlbumView;
      TextView starredAlbumView = ViewBindings.findChildViewById(rootView, id);
      if (starredAlbumView == null) {
        break missingId;
      }

      id = R.id.videoAlbumView;
      // Any of these lookups can also fail by casting, if the view under an id is not a TextView.
      TextView videoAlbumView = ViewBindings.findChildViewById(rootView, id);
      if (videoAlbumView == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the root cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new AlbumListTypeAlbumLayoutBinding((ConstraintLayout) rootView, animationAlbumView,
          liveMotionAlbumView, photoHiddenAlbumView, screenshotAlbumView, starredAlbumView,
          videoAlbumView);
    }
    // getResourceName gives a package:id/name string, so the message identifies the missing view
    // by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
