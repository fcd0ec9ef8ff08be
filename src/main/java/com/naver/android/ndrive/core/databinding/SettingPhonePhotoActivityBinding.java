/*
 * Gives typed, non-null access to the views of the setting_phone_photo_activity layout, whose root
 * must be a LinearLayout. inflate builds the view tree, optionally adds it to a parent, and then
 * always hands the root to bind. bind looks up ten child views by id in a fixed order and builds
 * the instance only if every one is found. Otherwise it throws a NullPointerException that names
 * the first id it could not find. The fields are set once and never change afterwards.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.core.R;

public final class SettingPhonePhotoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView currentFolderIcon;

  @NonNull
  public final ListView settingPhonePhotoFolderList;

  @NonNull
  public final LinearLayout settingPhonePhotoFolderSelectLayout;

  @NonNull
  public final LinearLayout settingPhonePhotoFolderSelectParentLayout;

  @NonNull
  public final LinearLayout settingPhonePhotoLayout;

  @NonNull
  public final TextView settingPhonePhotoSelectedFolderChangeButton;

  @NonNull
  public final TextView settingPhonePhotoSelectedFolderNameText;

  @NonNull
  public final SwitchCompat settingPhonePhotoSwitch;

  @NonNull
  public final RelativeLayout settingPhonePhotoSwitchLayout;

  /**
   * Private, so bind is the only way in; bind calls it only after every lookup returned non-null,
   * which is what backs the NonNull annotations on the fields.
   */
  private SettingPhonePhotoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView currentFolderIcon,
      @NonNull ListView settingPhonePhotoFolderList,
      @NonNull LinearLayout settingPhonePhotoFolderSelectLayout,
      @NonNull LinearLayout settingPhonePhotoFolderSelectParentLayout,
      @NonNull LinearLayout settingPhonePhotoLayout,
      @NonNull TextView settingPhonePhotoSelectedFolderChangeButton,
      @NonNull TextView settingPhonePhotoSelectedFolderNameText,
      @NonNull SwitchCompat settingPhonePhotoSwitch,
      @NonNull RelativeLayout settingPhonePhotoSwitchLayout) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.currentFolderIcon = currentFolderIcon;
    this.settingPhonePhotoFolderList = settingPhonePhotoFolderList;
    this.settingPhonePhotoFolderSelectLayout = settingPhonePhotoFolderSelectLayout;
    this.settingPhonePhotoFolderSelectParentLayout = settingPhonePhotoFolderSelectParentLayout;
    this.settingPhonePhotoLayout = settingPhonePhotoLayout;
    this.settingPhonePhotoSelectedFolderChangeButton = settingPhonePhotoSelectedFolderChangeButton;
    this.settingPhonePhotoSelectedFolderNameText = settingPhonePhotoSelectedFolderNameText;
    this.settingPhonePhotoSwitch = settingPhonePhotoSwitch;
    this.settingPhonePhotoSwitchLayout = settingPhonePhotoSwitchLayout;
  }

  /**
   * The return type is narrowed from View to LinearLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPhonePhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add getRoot() to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPhonePhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. When a parent is given, it only supplies the root's layout params.
    View root = inflater.inflate(R.layout.setting_phone_photo_activity, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout that lacks a required view fails
    // right after inflation.
    return bind(root);
  }

  @NonNull
  public static SettingPhonePhotoActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup breaks out on the first null, and the later lookups are skipped. For example, if
    // appbar_layout is found but current_folder_icon is not, id is left as
    // R.id.current_folder_icon and only that name is reported.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.current_folder_icon;
      ImageView currentFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentFolderIcon == null) {
        break missingId;
      }

      id = R.id.setting_phone_photo_folder_list;
      ListView settingPhonePhotoFolderList = ViewBindings.findChildViewById(rootView, id);
      if (settingPhonePhotoFolderList == null) {
        break missingId;
      }

      id = R.id.setting_phone_photo_folder_select_layout;
      LinearLayout settingPhonePhotoFolderSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingPhonePhotoFolderSelectLayout == null) {
        break missingId;
      }

      id = R.id.setting_phone_photo_folder_select_parent_layout;
      LinearLayout settingPhonePhotoFolderSelectParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingPhonePhotoFolderSelectParentLayout == null) {
        break missingId;
      }

      id = R.id.setting_phone_photo_layout;
      LinearLayout settingPhonePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingPhonePhotoLayout == null) {
        break missingId;
      }

      id = R.id.setting_phone_photo_selected_folder_change_button;
      TextView settingPhonePhotoSelectedFolderChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (settingPhonePhotoSelectedFolderChangeButton == null) {
        break missingId;
      }

      id = R.id.setting_phone_photo_selected_folder_name_text;
      TextView settingPhonePhotoSelectedFolderNameText = ViewBindings.findChildViewById(rootView, id);
      if (settingPhonePhotoSelectedFolderNameText == null) {
        break missingId;
      }

      id = R.id.setting_phone_photo_switch;
      SwitchCompat settingPhonePhotoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingPhonePhotoSwitch == null) {
        break missingId;
      }

      id = R.id.setting_phone_photo_switch_layout;
      RelativeLayout settingPhonePhotoSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingPhonePhotoSwitchLayout == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The cast throws ClassCastException if the view
      // passed to bind is not a LinearLayout, even when every child exists.
      return new SettingPhonePhotoActivityBinding((LinearLayout) rootView, appbarLayout,
          currentFolderIcon, settingPhonePhotoFolderList, settingPhonePhotoFolderSelectLayout,
          settingPhonePhotoFolderSelectParentLayout, settingPhonePhotoLayout,
          settingPhonePhotoSelectedFolderChangeButton, settingPhonePhotoSelectedFolderNameText,
          settingPhonePhotoSwitch, settingPhonePhotoSwitchLayout);
    }
    // getResourceName turns the numeric id into readable "package:type/entry" text, so the
    // exception says which view is missing instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
