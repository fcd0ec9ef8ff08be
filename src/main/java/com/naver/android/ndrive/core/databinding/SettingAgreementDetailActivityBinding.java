/*
 * Binds the setting_agreement_detail_activity layout, whose root is a ScrollView, to seven
 * LinearLayout sections, each required. Inflation goes through bind, or callers pass an existing
 * view to bind directly. bind checks the sections one by one and throws on the first missing id,
 * so an instance exists only when all seven were found; the private constructor is reached from
 * nowhere else.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SettingAgreementDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout settingAgreementLocationLayout;

  @NonNull
  public final LinearLayout settingAgreementMyboxGiftLayout;

  @NonNull
  public final LinearLayout settingAgreementMyboxLocationLayout;

  @NonNull
  public final LinearLayout settingAgreementMyboxPersonalInfoLayout;

  @NonNull
  public final LinearLayout settingAgreementPaidItemLayout;

  @NonNull
  public final LinearLayout settingAgreementPersonalInfoLayout;

  @NonNull
  public final LinearLayout settingAgreementServiceInfoLayout;

  /**
   * With a null parent and no attaching, the root's own layout params from the XML are not applied
   * by any parent.
   */
  @NonNull
  public static SettingAgreementDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAgreementDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only shapes the layout params; attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_agreement_detail_activity, parent, false);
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
   * Private, so bind is the only place instances are created, which keeps every section reference
   * non-null.
   */
  private SettingAgreementDetailActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout settingAgreementLocationLayout,
      @NonNull LinearLayout settingAgreementMyboxGiftLayout,
      @NonNull LinearLayout settingAgreementMyboxLocationLayout,
      @NonNull LinearLayout settingAgreementMyboxPersonalInfoLayout,
      @NonNull LinearLayout settingAgreementPaidItemLayout,
      @NonNull LinearLayout settingAgreementPersonalInfoLayout,
      @NonNull LinearLayout settingAgreementServiceInfoLayout) {
    this.rootView = rootView;
    this.settingAgreementLocationLayout = settingAgreementLocationLayout;
    this.settingAgreementMyboxGiftLayout = settingAgreementMyboxGiftLayout;
    this.settingAgreementMyboxLocationLayout = settingAgreementMyboxLocationLayout;
    this.settingAgreementMyboxPersonalInfoLayout = settingAgreementMyboxPersonalInfoLayout;
    this.settingAgreementPaidItemLayout = settingAgreementPaidItemLayout;
    this.settingAgreementPersonalInfoLayout = settingAgreementPersonalInfoLayout;
    this.settingAgreementServiceInfoLayout = settingAgreementServiceInfoLayout;
  }

  @NonNull
  public static SettingAgreementDetailActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The seven lookups run in the order below, and the first miss breaks out with id still set to
    // that view's id; for example, if the first four sections are found but
    // setting_agreement_paid_item_layout is not, the message names that id and the last two
    // sections are never checked.
    missingId: {
      id = R.id.setting_agreement_location_layout;
      LinearLayout settingAgreementLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAgreementLocationLayout == null) {
        break missingId;
      }

      id = R.id.setting_agreement_mybox_gift_layout;
      LinearLayout settingAgreementMyboxGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAgreementMyboxGiftLayout == null) {
        break missingId;
      }

      id = R.id.setting_agreement_mybox_location_layout;
      LinearLayout settingAgreementMyboxLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAgreementMyboxLocationLayout == null) {
        break missingId;
      }

      id = R.id.setting_agreement_mybox_personal_info_layout;
      LinearLayout settingAgreementMyboxPersonalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAgreementMyboxPersonalInfoLayout == null) {
        break missingId;
      }

      id = R.id.setting_agreement_paid_item_layout;
      LinearLayout settingAgreementPaidItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAgreementPaidItemLayout == null) {
        break missingId;
      }

      id = R.id.setting_agreement_personal_info_layout;
      LinearLayout settingAgreementPersonalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAgreementPersonalInfoLayout == null) {
        break missingId;
      }

      id = R.id.setting_agreement_service_info_layout;
      LinearLayout settingAgreementServiceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAgreementServiceInfoLayout == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ScrollView; a layout with a different
      // root type fails here with a ClassCastException instead of the missing-view error.
      return new SettingAgreementDetailActivityBinding((ScrollView) rootView,
          settingAgreementLocationLayout, settingAgreementMyboxGiftLayout,
          settingAgreementMyboxLocationLayout, settingAgreementMyboxPersonalInfoLayout,
          settingAgreementPaidItemLayout, settingAgreementPersonalInfoLayout,
          settingAgreementServiceInfoLayout);
    }
    // getResourceName maps the numeric id to its package:type/entry name, so the message shows the
    // same id the layout declares rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
