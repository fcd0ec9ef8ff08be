/*
 * Gives typed access to the three views of the photo_device_media_header layout: a checkable image
 * and two text views under a LinearLayout root. inflate builds the tree and passes its root to
 * bind. bind looks up each view by id and either returns a complete binding or throws, naming the
 * first id it could not find.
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
import com.naver.android.ndrive.ui.widget.CheckableImageView;

public final class PhotoDeviceMediaHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckableImageView deviceMediaHeaderCheckButton;

  @NonNull
  public final TextView deviceMediaHeaderDateText;

  @NonNull
  public final TextView deviceMediaHeaderUploadButton;

  private PhotoDeviceMediaHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckableImageView deviceMediaHeaderCheckButton,
      @NonNull TextView deviceMediaHeaderDateText,
      @NonNull TextView deviceMediaHeaderUploadButton) {
    this.rootView = rootView;
    this.deviceMediaHeaderCheckButton = deviceMediaHeaderCheckButton;
    this.deviceMediaHeaderDateText = deviceMediaHeaderDateText;
    this.deviceMediaHeaderUploadButton = deviceMediaHeaderUploadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDeviceMediaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached header whose root the caller still has to add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDeviceMediaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false so the inflater returns the layout root itself, which bind needs,
    // even when a parent is given.
    View root = inflater.inflate(R.layout.photo_device_media_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDeviceMediaHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so a break leaves it naming the view that was not
    // found. For example, if only the date text is missing, the check button is found first and
    // the message names device_media_header_date_text.
    missingId: {
      id = R.id.device_media_header_check_button;
      CheckableImageView deviceMediaHeaderCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaHeaderCheckButton == null) {
        break missingId;
      }

      id = R.id.device_media_header_date_text;
      TextView deviceMediaHeaderDateText = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaHeaderDateText == null) {
        break missingId;
      }

      id = R.id.device_media_header_upload_button;
      TextView deviceMediaHeaderUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceMediaHeaderUploadButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element is one; getRoot returns
      // this same object.
      return new PhotoDeviceMediaHeaderBinding((LinearLayout) rootView,
          deviceMediaHeaderCheckButton, deviceMediaHeaderDateText, deviceMediaHeaderUploadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
