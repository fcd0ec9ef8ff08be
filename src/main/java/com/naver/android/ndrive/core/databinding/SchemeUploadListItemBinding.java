/*
 * Binds the scheme_upload_list_item layout, exposing a delete button, file name and size texts,
 * and two thumbnail image views. Both inflate overloads end in bind, which looks up the five
 * children in declaration order. If any lookup returns null, bind stops and throws an exception
 * naming that child, so a returned binding always has all fields set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SchemeUploadListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteView;

  @NonNull
  public final TextView fileNameView;

  @NonNull
  public final TextView fileSizeText;

  /**
   * A separate image view from thumbnailView; both are required by bind.
   */
  @NonNull
  public final ImageView thumbnailOutlineView;

  @NonNull
  public final ImageView thumbnailView;

  private SchemeUploadListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton deleteView, @NonNull TextView fileNameView,
      @NonNull TextView fileSizeText, @NonNull ImageView thumbnailOutlineView,
      @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.deleteView = deleteView;
    this.fileNameView = fileNameView;
    this.fileSizeText = fileSizeText;
    this.thumbnailOutlineView = thumbnailOutlineView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchemeUploadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchemeUploadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if non-null, provides layout parameters without the view being attached during
    // inflation. The addView call below attaches it and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.scheme_upload_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchemeUploadListItemBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      // id is updated before each lookup so the exception path knows which child failed. For
      // example, with fileSizeText absent, the break leaves id as R.id.fileSizeText and skips both
      // thumbnail lookups.
      id = R.id.deleteView;
      ImageButton deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.fileNameView;
      TextView fileNameView = ViewBindings.findChildViewById(rootView, id);
      if (fileNameView == null) {
        break missingId;
      }

      id = R.id.fileSizeText;
      TextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      id = R.id.thumbnailOutlineView;
      ImageView thumbnailOutlineView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOutlineView == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root element; otherwise ClassCastException is thrown
      // before any binding exists.
      return new SchemeUploadListItemBinding((LinearLayout) rootView, deleteView, fileNameView,
          fileSizeText, thumbnailOutlineView, thumbnailView);
    }
    // Translates the saved ID into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
