/*
 * Binds the program-info settings layout, whose root is a ScrollView, to typed fields for four
 * LinearLayout rows and two TextViews. Both inflate overloads inflate the layout and hand the root
 * to bind, which can also be called directly on a root inflated elsewhere. bind looks up every
 * required child and only then calls the private constructor. Since the fields are final, the
 * views captured at bind time are the ones exposed for the binding's whole lifetime.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SettingProgramInfoActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout applicationBtn;

  @NonNull
  public final LinearLayout licenseBtn;

  @NonNull
  public final LinearLayout mobileWebBtn;

  @NonNull
  public final TextView settingsProgramInfoCurrentVersionText;

  @NonNull
  public final LinearLayout updateBtn;

  @NonNull
  public final TextView updateText;

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static SettingProgramInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, goes to the inflater with attach false so layout params are resolved
   * against it; attaching is done afterwards by addView, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static SettingProgramInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_program_info_activity, parent, false);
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
   * Private, so bind is the only way to build an instance and every field is non-null.
   */
  private SettingProgramInfoActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout applicationBtn, @NonNull LinearLayout licenseBtn,
      @NonNull LinearLayout mobileWebBtn, @NonNull TextView settingsProgramInfoCurrentVersionText,
      @NonNull LinearLayout updateBtn, @NonNull TextView updateText) {
    this.rootView = rootView;
    this.applicationBtn = applicationBtn;
    this.licenseBtn = licenseBtn;
    this.mobileWebBtn = mobileWebBtn;
    this.settingsProgramInfoCurrentVersionText = settingsProgramInfoCurrentVersionText;
    this.updateBtn = updateBtn;
    this.updateText = updateText;
  }

  @NonNull
  public static SettingProgramInfoActivityBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The first lookup that returns null breaks out of this block to the error path below;
    // reaching the return means all six views were found.
    missingId: {
      id = R.id.application_btn;;
      LinearLayout applicationBtn = ViewBindings.findChildViewById(rootView, id);
      if (applicationBtn == null) {
        break missingId;
      }

      id = R.id.license_btn;;
      LinearLayout licenseBtn = ViewBindings.findChildViewById(rootView, id);
      if (licenseBtn == null) {
        break missingId;
      }

      id = R.id.mobile_web_btn;;
      LinearLayout mobileWebBtn = ViewBindings.findChildViewById(rootView, id);
      if (mobileWebBtn == null) {
        break missingId;
      }

      id = R.id.settings_program_info_current_version_text;;
      TextView settingsProgramInfoCurrentVersionText = ViewBindings.findChildViewById(rootView, id);
      if (settingsProgramInfoCurrentVersionText == null) {
        break missingId;
      }

      id = R.id.update_btn;;
      LinearLayout updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.update_text;;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ScrollView.
      return new SettingProgramInfoActivityBinding((ScrollView) rootView, applicationBtn, licenseBtn,
          mobileWebBtn, settingsProgramInfoCurrentVersionText, updateBtn, updateText);
    }
    // Here id still holds the failed lookup, so a missing update_text yields "Missing required
    // view with ID: " followed by a name of the form package:id/update_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
