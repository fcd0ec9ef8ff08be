/*
 * Binds a two-button dialog layout whose root is a LinearLayout. Both inflate overloads build the
 * view tree and pass it to bind. bind finds the cancel and OK text views by id and stores them,
 * with the root, in a holder whose references never change, so callers read fields instead of
 * searching again.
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

public final class UploadRestrictedMusicAndVideoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  /**
   * Same object as the root view: bind casts the root itself rather than searching for a child.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView okText;

  private UploadRestrictedMusicAndVideoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelText, @NonNull LinearLayout layoutRoot, @NonNull TextView okText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.layoutRoot = layoutRoot;
    this.okText = okText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadRestrictedMusicAndVideoDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadRestrictedMusicAndVideoDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root's layout attributes be resolved against the
    // parent's LayoutParams. Attaching is done separately just below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.upload_restricted_music_and_video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadRestrictedMusicAndVideoDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so the first null breaks out with id naming that view. For
    // example, a layout without ok_text leaves id equal to R.id.ok_text for the message.
    missingId: {
      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.ok_text;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      return new UploadRestrictedMusicAndVideoDialogBinding((LinearLayout) rootView, cancelText,
          layoutRoot, okText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
