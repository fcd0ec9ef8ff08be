/*
 * Binds the scheme_server_upload_result_activity layout, whose LinearLayout root holds date and
 * status texts, a folder icon and name, a status image and a RecyclerView. Callers get an instance
 * from inflate, which inflates the layout and delegates to bind, or from bind directly with an
 * existing root. bind checks all six children in declaration order and stops at the first one
 * absent. It then turns that child's ID into a resource name for the exception message.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SchemeServerUploadResultActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView folderIconImage;

  @NonNull
  public final TextView folderNameText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  /**
   * Private constructor; only bind calls it, after each of the six children has been found
   * non-null.
   */
  private SchemeServerUploadResultActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateText, @NonNull ImageView folderIconImage,
      @NonNull TextView folderNameText, @NonNull RecyclerView recyclerView,
      @NonNull ImageView statusImage, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.folderIconImage = folderIconImage;
    this.folderNameText = folderNameText;
    this.recyclerView = recyclerView;
    this.statusImage = statusImage;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchemeServerUploadResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchemeServerUploadResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters during inflation. Attaching is done
    // separately below and requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.scheme_server_upload_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchemeServerUploadResultActivityBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      // Each step stores its ID in id before the lookup. If dateText and folderIconImage resolve
      // but folderNameText does not, the break leaves id equal to R.id.folderNameText. The
      // remaining three children are then never searched.
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.folderIconImage;
      ImageView folderIconImage = ViewBindings.findChildViewById(rootView, id);
      if (folderIconImage == null) {
        break missingId;
      }

      id = R.id.folderNameText;
      TextView folderNameText = ViewBindings.findChildViewById(rootView, id);
      if (folderNameText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; a different root type throws
      // ClassCastException instead of the missing-view exception.
      return new SchemeServerUploadResultActivityBinding((LinearLayout) rootView, dateText,
          folderIconImage, folderNameText, recyclerView, statusImage, statusText);
    }
    // Only reached through a break, so id always names a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
