/*
 * Binds the storage_delete_fail_dialog layout, a ScrollView root with two TextViews, to typed
 * fields. inflate builds the tree and defers to bind, which requires both children and throws
 * naming the first one missing. A binding is constructed only after both lookups succeed.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class StorageDeleteFailDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bottomDetailInfo;

  @NonNull
  public final TextView messageText;

  private StorageDeleteFailDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView bottomDetailInfo, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.bottomDetailInfo = bottomDetailInfo;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageDeleteFailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageDeleteFailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so when asked, and parent must then be non-null or
    // NullPointerException is thrown.
    View root = inflater.inflate(R.layout.storage_delete_fail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageDeleteFailDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // On a failed lookup, control breaks out here with id set to the view not found, skipping the
    // constructor.
    missingId: {
      id = R.id.bottom_detail_info;
      TextView bottomDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailInfo == null) {
        break missingId;
      }

      // Checked only after bottom_detail_info is found, so when both are absent the message names
      // bottom_detail_info.
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is assumed to be a ScrollView; any other class throws ClassCastException.
      return new StorageDeleteFailDialogBinding((ScrollView) rootView, bottomDetailInfo,
          messageText);
    }
    // The resource name for the missing id is looked up so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
