/*
 * Wraps the fragment_upload_bottom_sheet layout. Either inflate overload builds the tree and
 * passes its root to bind, which collects five required children. One of them, menu_container, is
 * an included layout exposed as an ItemUploadBottomSheetBinding. bind checks the children in a
 * fixed order and throws on the first one that is missing, so a returned object always has every
 * field set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class FragmentUploadBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat autoUpdateSettingCheckBox;

  @NonNull
  public final TextView autoUpdateSettingTitle;

  @NonNull
  public final ItemUploadBottomSheetBinding menuContainer;

  @NonNull
  public final TextView uploadList;

  @NonNull
  public final TextView uploadTitle;

  private FragmentUploadBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat autoUpdateSettingCheckBox,
      @NonNull TextView autoUpdateSettingTitle, @NonNull ItemUploadBottomSheetBinding menuContainer,
      @NonNull TextView uploadList, @NonNull TextView uploadTitle) {
    this.rootView = rootView;
    this.autoUpdateSettingCheckBox = autoUpdateSettingCheckBox;
    this.autoUpdateSettingTitle = autoUpdateSettingTitle;
    this.menuContainer = menuContainer;
    this.uploadList = uploadList;
    this.uploadTitle = uploadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView below dereferences it.
   */
  @NonNull
  public static FragmentUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_upload_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before the lookup, so after any break id names the view that was
    // not found.
    missingId: {
      id = R.id.auto_update_setting_check_box;
      // The generic lookup is narrowed to SwitchCompat at this assignment. A view of another type
      // under this ID would raise ClassCastException here, not a missing-view error.
      SwitchCompat autoUpdateSettingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateSettingCheckBox == null) {
        break missingId;
      }

      id = R.id.auto_update_setting_title;
      TextView autoUpdateSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateSettingTitle == null) {
        break missingId;
      }

      id = R.id.menu_container;
      // Found as a generic View because its contents are bound separately by
      // ItemUploadBottomSheetBinding on the next line.
      View menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }
      ItemUploadBottomSheetBinding binding_menuContainer = ItemUploadBottomSheetBinding.bind(menuContainer);

      id = R.id.upload_list;
      TextView uploadList = ViewBindings.findChildViewById(rootView, id);
      if (uploadList == null) {
        break missingId;
      }

      id = R.id.upload_title;
      TextView uploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadTitle == null) {
        break missingId;
      }

      return new FragmentUploadBottomSheetBinding((LinearLayout) rootView, autoUpdateSettingCheckBox,
          autoUpdateSettingTitle, binding_menuContainer, uploadList, uploadTitle);
    }
    // Reached only through a break. The resource name makes the message readable, and throwing
    // prevents a half-filled binding from escaping.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
