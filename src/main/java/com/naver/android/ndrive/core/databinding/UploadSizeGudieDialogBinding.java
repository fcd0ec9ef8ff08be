/*
 * Binds a dialog layout with a LinearLayout root and five text views. inflate creates the tree
 * from its layout resource and hands it to bind. bind checks each child id in turn and either
 * returns a holder of all five references or throws, naming the first id it could not find.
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

public final class UploadSizeGudieDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoUploadCompleteText;

  @NonNull
  public final TextView photoSizeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView uploadSizeDesc;

  @NonNull
  public final TextView videoSizeText;

  private UploadSizeGudieDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoUploadCompleteText, @NonNull TextView photoSizeText,
      @NonNull TextView titleText, @NonNull TextView uploadSizeDesc,
      @NonNull TextView videoSizeText) {
    this.rootView = rootView;
    this.autoUploadCompleteText = autoUploadCompleteText;
    this.photoSizeText = photoSizeText;
    this.titleText = titleText;
    this.uploadSizeDesc = uploadSizeDesc;
    this.videoSizeText = videoSizeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadSizeGudieDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams until whoever shows the dialog
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadSizeGudieDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upload_size_gudie_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadSizeGudieDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Search order is autoUploadCompleteText, photoSizeText, titleText, upload_size_desc,
    // videoSizeText. The exception names the first one absent, which need not be the only one.
    missingId: {
      id = R.id.autoUploadCompleteText;
      TextView autoUploadCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadCompleteText == null) {
        break missingId;
      }

      id = R.id.photoSizeText;
      TextView photoSizeText = ViewBindings.findChildViewById(rootView, id);
      if (photoSizeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.upload_size_desc;
      TextView uploadSizeDesc = ViewBindings.findChildViewById(rootView, id);
      if (uploadSizeDesc == null) {
        break missingId;
      }

      id = R.id.videoSizeText;
      TextView videoSizeText = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed, so a root of another type
      // fails here with ClassCastException rather than NullPointerException.
      return new UploadSizeGudieDialogBinding((LinearLayout) rootView, autoUploadCompleteText,
          photoSizeText, titleText, uploadSizeDesc, videoSizeText);
    }
    // Reached only through a break, so id holds the resource id of the failed lookup. The message
    // is the fixed prefix joined with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
