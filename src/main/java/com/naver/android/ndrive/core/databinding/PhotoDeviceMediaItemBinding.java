/*
 * Binds the photo_device_media_item layout, under a RelativeLayout root, to fourteen final view
 * fields of image, text, progress, layout and video-view types. inflate produces the tree and
 * forwards its root to bind. bind resolves each child by id in declaration order and builds an
 * instance only when all fourteen are found; otherwise a NullPointerException names the first
 * absent id. Because the fields are final, the references stay fixed for the life of the binding,
 * so one binding per inflated item can be kept and reused.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;

public final class PhotoDeviceMediaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView deviceMediaCheckBackgroundImage;

  @NonNull
  public final CheckableImageView deviceMediaCheckImage;

  @NonNull
  public final SquareImageView deviceMediaImage;

  /**
   * A RelativeLayout found by id among the root's descendants, a different object from the
   * RelativeLayout held in rootView.
   */
  @NonNull
  public final RelativeLayout deviceMediaImageContainer;

  @NonNull
  public final ImageView deviceMediaUploadButton;

  @NonNull
  public final ImageView deviceMediaUploadedImage;

  /**
   * The field name matches, spelling included, the layout id device_media_uploading_pregress that
   * bind searches for.
   */
  @NonNull
  public final ProgressBar deviceMediaUploadingPregress;

  @NonNull
  public final CroppedExoVideoView deviceMediaVideoView;

  @NonNull
  public final LinearLayout exceedMaxFileSizeLayout;

  @NonNull
  public final TextView exceedMaxFileSizeView;

  @NonNull
  public final ImageView favoriteView;

  @NonNull
  public final TextView gifTypeView;

  @NonNull
  public final TextView runningTimeText;

  @NonNull
  public final TextView testVideoInfo;

  /**
   * Private, so every instance passes through bind and all fourteen arguments are known to be
   * non-null.
   */
  private PhotoDeviceMediaItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView deviceMediaCheckBackgroundImage,
      @NonNull CheckableImageView deviceMediaCheckImage, @NonNull SquareImageView deviceMediaImage,
      @NonNull RelativeLayout deviceMediaImageContainer, @NonNull ImageView deviceMediaUploadButton,
      @NonNull ImageView deviceMediaUploadedImage,
      @NonNull ProgressBar deviceMediaUploadingPregress,
      @NonNull CroppedExoVideoView deviceMediaVideoView,
      @NonNull LinearLayout exceedMaxFileSizeLayout, @NonNull TextView exceedMaxFileSizeView,
      @NonNull ImageView favoriteView, @NonNull TextView gifTypeView,
      @NonNull TextView runningTimeText, @NonNull TextView testVideoInfo) {
    this.rootView = rootView;
    this.deviceMediaCheckBackgroundImage = deviceMediaCheckBackgroundImage;
    this.deviceMediaCheckImage = deviceMediaCheckImage;
    this.deviceMediaImage = deviceMediaImage;
    this.deviceMediaImageContainer = deviceMediaImageContainer;
    this.deviceMediaUploadButton = deviceMediaUploadButton;
    this.deviceMediaUploadedImage = deviceMediaUploadedImage;
    this.deviceMediaUploadingPregress = deviceMediaUploadingPregress;
    this.deviceMediaVideoView = deviceMediaVideoView;
    this.exceedMaxFileSizeLayout = exceedMaxFileSizeLayout;
    this.exceedMaxFileSizeView = exceedMaxFileSizeView;
    this.favoriteView = favoriteView;
    this.gifTypeView = gifTypeView;
    this.runningTimeText = runningTimeText;
    this.testVideoInfo = testVideoInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDeviceMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout_ attributes are dropped, because there is no
    // container to generate params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDeviceMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater honour the root's layout_ attributes, while false keeps the
    // return value equal to the item's own root. Attaching manually below keeps that root for
    // bind.
    View root = inflater.inflate(R.layout.photo_device_media_item, parent, false);
    // Calling with attachToParent true and a null parent fails on addView, so callers that set the
    // flag must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDeviceMediaItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; the id variable then holds that
    // view's id for the error after the block.
    missingId: {
      id = R.id.device_media_check_background_image;
      SquareImageView deviceMediaCheckBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaCheckBackgroundImage == null) {
        break missingId;
      }

      id = R.id.device_media_check_image;
      CheckableImageView deviceMediaCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaCheckImage == null) {
        break missingId;
      }

      id = R.id.device_media_image;
      SquareImageView deviceMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaImage == null) {
        break missingId;
      }

      id = R.id.device_media_image_container;
      RelativeLayout deviceMediaImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaImageContainer == null) {
        break missingId;
      }

      id = R.id.device_media_upload_button;
      ImageView deviceMediaUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaUploadButton == null) {
        break missingId;
      }

      id = R.id.device_media_uploaded_image;
      ImageView deviceMediaUploadedImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaUploadedImage == null) {
        break missingId;
      }

      id = R.id.device_media_uploading_pregress;
      ProgressBar deviceMediaUploadingPregress = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaUploadingPregress == null) {
        break missingId;
      }

      // This id, with its capital V, and the mixed-case test_video_Info below must match the
      // layout ids exactly, because the R.id names are case-sensitive Java identifiers.
      id = R.id.device_media_videoView;
      CroppedExoVideoView deviceMediaVideoView = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaVideoView == null) {
        break missingId;
      }

      id = R.id.exceed_max_file_size_layout;
      LinearLayout exceedMaxFileSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (exceedMaxFileSizeLayout == null) {
        break missingId;
      }

      id = R.id.exceed_max_file_size_view;
      TextView exceedMaxFileSizeView = ViewBindings.findChildViewById(rootView, id);
      if (exceedMaxFileSizeView == null) {
        break missingId;
      }

      id = R.id.favoriteView;
      ImageView favoriteView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteView == null) {
        break missingId;
      }

      id = R.id.gif_type_view;
      TextView gifTypeView = ViewBindings.findChildViewById(rootView, id);
      if (gifTypeView == null) {
        break missingId;
      }

      id = R.id.running_time_text;
      TextView runningTimeText = ViewBindings.findChildViewById(rootView, id);
      if (runningTimeText == null) {
        break missingId;
      }

      id = R.id.test_video_Info;
      TextView testVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (testVideoInfo == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the RelativeLayout cast requires the
      // inflated root to be of that type.
      return new PhotoDeviceMediaItemBinding((RelativeLayout) rootView,
          deviceMediaCheckBackgroundImage, deviceMediaCheckImage, deviceMediaImage,
          deviceMediaImageContainer, deviceMediaUploadButton, deviceMediaUploadedImage,
          deviceMediaUploadingPregress, deviceMediaVideoView, exceedMaxFileSizeLayout,
          exceedMaxFileSizeView, favoriteView, gifTypeView, runningTimeText, testVideoInfo);
    }
    // getResourceName gives the package-qualified name. For example, if only favoriteView is
    // missing, the message ends in :id/favoriteView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
