/*
 * Binds the passcode lock settings layout, whose root is a ScrollView, to typed fields: two
 * LinearLayout groups, three RelativeLayout rows, two SwitchCompat toggles and one ImageView.
 * Either inflate method loads the layout and calls bind. bind looks up the eight child ids in
 * order and throws on the first one that is absent. The toggles are named checkbox but typed as
 * SwitchCompat, so their state is read the way it is for any CompoundButton.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SettingPasscodeLockActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout biometricLayout;

  @NonNull
  public final ImageView imgPhonePictureSet;

  @NonNull
  public final RelativeLayout settingsPasscodeChangeLayout;

  @NonNull
  public final LinearLayout settingsPasscodeLockConfigLayout;

  /**
   * Declared type is SwitchCompat despite the checkbox name, so a cast to CheckBox would fail.
   */
  @NonNull
  public final SwitchCompat settingsPasscodeUseCheckbox;

  @NonNull
  public final RelativeLayout settingsPasscodeUseLayout;

  @NonNull
  public final SwitchCompat useBiometricCheckbox;

  @NonNull
  public final RelativeLayout useBiometricLayout;

  @NonNull
  public static SettingPasscodeLockActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPasscodeLockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; the root is added to parent below only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.setting_passcode_lock_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Called only from bind after all eight lookups succeed; the parameter order must match the
   * order bind passes them.
   */
  private SettingPasscodeLockActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout biometricLayout, @NonNull ImageView imgPhonePictureSet,
      @NonNull RelativeLayout settingsPasscodeChangeLayout,
      @NonNull LinearLayout settingsPasscodeLockConfigLayout,
      @NonNull SwitchCompat settingsPasscodeUseCheckbox,
      @NonNull RelativeLayout settingsPasscodeUseLayout,
      @NonNull SwitchCompat useBiometricCheckbox, @NonNull RelativeLayout useBiometricLayout) {
    this.rootView = rootView;
    this.biometricLayout = biometricLayout;
    this.imgPhonePictureSet = imgPhonePictureSet;
    this.settingsPasscodeChangeLayout = settingsPasscodeChangeLayout;
    this.settingsPasscodeLockConfigLayout = settingsPasscodeLockConfigLayout;
    this.settingsPasscodeUseCheckbox = settingsPasscodeUseCheckbox;
    this.settingsPasscodeUseLayout = settingsPasscodeUseLayout;
    this.useBiometricCheckbox = useBiometricCheckbox;
    this.useBiometricLayout = useBiometricLayout;
  }

  @NonNull
  public static SettingPasscodeLockActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    // Lookups stop at the first missing view. If both use_biometric_checkbox and
    // use_biometric_layout are absent, the checkbox is looked up first, so its id is the one
    // reported.
    missingId: {
      id = R.id.biometric_layout;
      LinearLayout biometricLayout = ViewBindings.findChildViewById(rootView, id);
      if (biometricLayout == null) {
        break missingId;
      }

      id = R.id.img_phone_picture_set;
      ImageView imgPhonePictureSet = ViewBindings.findChildViewById(rootView, id);
      if (imgPhonePictureSet == null) {
        break missingId;
      }

      id = R.id.settings_passcode_change_layout;
      RelativeLayout settingsPasscodeChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsPasscodeChangeLayout == null) {
        break missingId;
      }

      id = R.id.settings_passcode_lock_config_layout;
      LinearLayout settingsPasscodeLockConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsPasscodeLockConfigLayout == null) {
        break missingId;
      }

      id = R.id.settings_passcode_use_checkbox;
      SwitchCompat settingsPasscodeUseCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingsPasscodeUseCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_passcode_use_layout;
      RelativeLayout settingsPasscodeUseLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsPasscodeUseLayout == null) {
        break missingId;
      }

      id = R.id.use_biometric_checkbox;
      SwitchCompat useBiometricCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (useBiometricCheckbox == null) {
        break missingId;
      }

      id = R.id.use_biometric_layout;
      RelativeLayout useBiometricLayout = ViewBindings.findChildViewById(rootView, id);
      if (useBiometricLayout == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if rootView is the root of a different
      // layout type.
      return new SettingPasscodeLockActivityBinding((ScrollView) rootView, biometricLayout,
          imgPhonePictureSet, settingsPasscodeChangeLayout, settingsPasscodeLockConfigLayout,
          settingsPasscodeUseCheckbox, settingsPasscodeUseLayout, useBiometricCheckbox,
          useBiometricLayout);
    }
    // Converts the int id kept from the failed lookup into its resource name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
