/*
 * Binds the restricted-video list item layout, whose LinearLayout root holds a file name text and
 * a ThumbnailImageView. inflate loads R.layout.video_restricted_list_item and defers to bind,
 * which fetches the two children by ID. If either is absent, bind throws NullPointerException
 * naming the first missing one. Both fields are non-null on any binding that bind returns.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;

public final class VideoRestrictedListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoFilenameText;

  @NonNull
  public final ThumbnailImageView videoThumbnailImage;

  @NonNull
  public static VideoRestrictedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRestrictedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here. Attachment happens through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_restricted_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private VideoRestrictedListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoFilenameText, @NonNull ThumbnailImageView videoThumbnailImage) {
    this.rootView = rootView;
    this.videoFilenameText = videoFilenameText;
    this.videoThumbnailImage = videoThumbnailImage;
  }

  /**
   * video_filename_text is looked up before video_thumbnail_image, so when both are missing the
   * message names the file name view.
   */
  @NonNull
  public static VideoRestrictedListItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.video_filename_text;
      TextView videoFilenameText = ViewBindings.findChildViewById(rootView, id);
      if (videoFilenameText == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_image;
      // The target type is inferred from the variable. A view under this ID that is not a
      // ThumbnailImageView therefore throws ClassCastException instead of breaking out.
      ThumbnailImageView videoThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailImage == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new VideoRestrictedListItemBinding((LinearLayout) rootView, videoFilenameText,
          videoThumbnailImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
