/*
 * Binds the top_folder_collection layout, a ConstraintLayout holding six TextViews (document,
 * favorite, music, photo folder, recent and video), to public final fields. Instances come only
 * from bind, which inflate calls after creating the root. bind resolves all six children before
 * constructing the object, so a partly bound instance never exists. A missing child raises an
 * exception that names its id.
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

public final class TopFolderCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView document;

  @NonNull
  public final TextView favorite;

  @NonNull
  public final TextView music;

  @NonNull
  public final TextView photoFolder;

  @NonNull
  public final TextView recent;

  @NonNull
  public final TextView video;

  private TopFolderCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView document, @NonNull TextView favorite, @NonNull TextView music,
      @NonNull TextView photoFolder, @NonNull TextView recent, @NonNull TextView video) {
    this.rootView = rootView;
    this.document = document;
    this.favorite = favorite;
    this.music = music;
    this.photoFolder = photoFolder;
    this.recent = recent;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopFolderCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopFolderCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_folder_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopFolderCollectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in field order. With document and video both absent, the break happens at
      // document, so the message names that id and never video.
      id = R.id.document;
      TextView document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.favorite;
      TextView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.music;
      TextView music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      // The layout id is the underscored photo_folder while the field is photoFolder. The lookup
      // has to use the id exactly as the layout declares it.
      id = R.id.photo_folder;
      TextView photoFolder = ViewBindings.findChildViewById(rootView, id);
      if (photoFolder == null) {
        break missingId;
      }

      id = R.id.recent;
      TextView recent = ViewBindings.findChildViewById(rootView, id);
      if (recent == null) {
        break missingId;
      }

      id = R.id.video;
      TextView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new TopFolderCollectionBinding((ConstraintLayout) rootView, document, favorite, music,
          photoFolder, recent, video);
    }
    // For a failed recent lookup, getResourceName returns a name ending in id/recent. The
    // exception message is then "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
