/*
 * Binds the setting_phone_picture_target_folder_activity layout, a LinearLayout root holding one
 * required ListView. inflate creates the tree, optionally attaches it, and delegates to bind. bind
 * returns the binding if the list is present and otherwise throws a NullPointerException that
 * names its id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SettingPhonePictureTargetFolderActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView settingFolderList;

  /**
   * Private; instances exist only through bind, which guarantees settingFolderList is non-null.
   */
  private SettingPhonePictureTargetFolderActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ListView settingFolderList) {
    this.rootView = rootView;
    this.settingFolderList = settingFolderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPhonePictureTargetFolderActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPhonePictureTargetFolderActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only shapes the root's layout params because attachToRoot is
    // false.
    View root = inflater.inflate(R.layout.setting_phone_picture_target_folder_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPhonePictureTargetFolderActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the only way out of this block without returning is a missing
    // setting_folder_list.
    missingId: {
      id = R.id.setting_folder_list;
      ListView settingFolderList = ViewBindings.findChildViewById(rootView, id);
      if (settingFolderList == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a LinearLayout.
      return new SettingPhonePictureTargetFolderActivityBinding((LinearLayout) rootView,
          settingFolderList);
    }
    // id still holds R.id.setting_folder_list here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
