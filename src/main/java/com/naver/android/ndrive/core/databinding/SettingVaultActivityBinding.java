/*
 * Binds the vault settings layout, rooted in a ScrollView, to typed fields for two SwitchCompat
 * toggles, two RelativeLayout rows and one LinearLayout. Both inflate overloads end in bind, which
 * resolves the five children in order and constructs the binding only when all exist, otherwise
 * throwing with the missing id's name.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SettingVaultActivityBinding implements ViewBinding {
  /**
   * Narrowed to ScrollView by the cast in bind, so callers of getRoot need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat settingVaultBioCheckbox;

  @NonNull
  public final RelativeLayout settingVaultBioLayout;

  @NonNull
  public final LinearLayout settingVaultChangeLayout;

  @NonNull
  public final SwitchCompat settingVaultCheckbox;

  @NonNull
  public final RelativeLayout settingVaultLayout;

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static SettingVaultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is never left to the inflater; addView does it afterwards, so attachToParent true
   * with a null parent fails with NullPointerException.
   */
  @NonNull
  public static SettingVaultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_vault_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Reachable only from bind, after every lookup returned a view.
   */
  private SettingVaultActivityBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat settingVaultBioCheckbox, @NonNull RelativeLayout settingVaultBioLayout,
      @NonNull LinearLayout settingVaultChangeLayout, @NonNull SwitchCompat settingVaultCheckbox,
      @NonNull RelativeLayout settingVaultLayout) {
    this.rootView = rootView;
    this.settingVaultBioCheckbox = settingVaultBioCheckbox;
    this.settingVaultBioLayout = settingVaultBioLayout;
    this.settingVaultChangeLayout = settingVaultChangeLayout;
    this.settingVaultCheckbox = settingVaultCheckbox;
    this.settingVaultLayout = settingVaultLayout;
  }

  @NonNull
  public static SettingVaultActivityBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null, so if both setting_vault_checkbox and setting_vault_layout
    // were absent the exception would name setting_vault_checkbox.
    missingId: {
      id = R.id.setting_vault_bio_checkbox;
      SwitchCompat settingVaultBioCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingVaultBioCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_vault_bio_layout;
      RelativeLayout settingVaultBioLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingVaultBioLayout == null) {
        break missingId;
      }

      id = R.id.setting_vault_change_layout;
      LinearLayout settingVaultChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingVaultChangeLayout == null) {
        break missingId;
      }

      id = R.id.setting_vault_checkbox;
      SwitchCompat settingVaultCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingVaultCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_vault_layout;
      RelativeLayout settingVaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingVaultLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ScrollView.
      return new SettingVaultActivityBinding((ScrollView) rootView, settingVaultBioCheckbox,
          settingVaultBioLayout, settingVaultChangeLayout, settingVaultCheckbox, settingVaultLayout);
    }
    // id is the failed lookup; getResourceName turns it into a name like
    // package:id/setting_vault_bio_layout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
