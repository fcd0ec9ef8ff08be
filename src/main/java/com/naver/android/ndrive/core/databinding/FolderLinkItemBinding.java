/*
 * Gives typed access to the six child views of the folder_link_item layout: a name text, a text
 * view named gifView, a link icon, an outline view, a thumbnail and a play image. inflate builds
 * the layout and forwards its root to bind. bind fails fast on the first absent ID, so a returned
 * binding always has every field set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Immutable once built: all view references are final and assigned once by the private
 * constructor.
 */
public final class FolderLinkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView gifView;

  @NonNull
  public final ImageView linkIconView;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View outLineView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ImageView videoPlayView;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private FolderLinkItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView folderName,
      @NonNull TextView gifView, @NonNull ImageView linkIconView, @NonNull View outLineView,
      @NonNull ImageView thumbnailView, @NonNull ImageView videoPlayView) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.gifView = gifView;
    this.linkIconView = linkIconView;
    this.outLineView = outLineView;
    this.thumbnailView = thumbnailView;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached item root; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params suited to
    // that parent, while the root is left for the caller to place.
    View root = inflater.inflate(R.layout.folder_link_item, parent, false);
    if (attachToParent) {
      // Reached only when the caller asks for attachment; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderLinkItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.gifView;
      TextView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.linkIconView;
      ImageView linkIconView = ViewBindings.findChildViewById(rootView, id);
      if (linkIconView == null) {
        break missingId;
      }

      id = R.id.outLineView;
      View outLineView = ViewBindings.findChildViewById(rootView, id);
      if (outLineView == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.videoPlayView;
      ImageView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or this throws ClassCastException.
      return new FolderLinkItemBinding((ConstraintLayout) rootView, folderName, gifView,
          linkIconView, outLineView, thumbnailView, videoPlayView);
    }
    // Reports the first missing ID in lookup order; for example, if both thumbnailView and
    // videoPlayView are absent, only the thumbnailView name appears, because bind stops at the
    // first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
