/*
 * Binds the scheme_server_upload_result_list_item layout, giving typed access to a file name, a
 * result text, a retry button, a status image and a thumbnail. inflate creates the row views from
 * the layout and hands the root to bind. bind resolves the five children one by one and throws a
 * NullPointerException naming the first one missing, so callers never get a partly filled binding.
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

public final class SchemeServerUploadResultListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final ImageButton retryButton;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ImageView thumbnailView;

  /**
   * Private; instances come only from bind, so every public field is non-null once a binding
   * exists.
   */
  private SchemeServerUploadResultListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fileNameText, @NonNull TextView resultText,
      @NonNull ImageButton retryButton, @NonNull ImageView statusImage,
      @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.fileNameText = fileNameText;
    this.resultText = resultText;
    this.retryButton = retryButton;
    this.statusImage = statusImage;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchemeServerUploadResultListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchemeServerUploadResultListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent is passed for layout parameters only; attaching is left to the explicit
    // addView below. That call needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.scheme_server_upload_result_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchemeServerUploadResultListItemBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      // The lookups run in a fixed order, and id is overwritten before each one. For example, a
      // row missing retryButton breaks with id set to R.id.retryButton, after fileNameText and
      // resultText were already found.
      id = R.id.fileNameText;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      ImageButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root element has that type; otherwise a
      // ClassCastException is thrown here.
      return new SchemeServerUploadResultListItemBinding((LinearLayout) rootView, fileNameText,
          resultText, retryButton, statusImage, thumbnailView);
    }
    // Converts the saved integer ID into its resource name, so the message identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
