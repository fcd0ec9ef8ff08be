/*
 * Binds the setting_photo_viewer_scale_activity layout, a LinearLayout root, to seven required
 * views: two RadioButtons, their two TextViews, two RelativeLayouts and a RadioGroup. inflate
 * creates the tree, attaches it only on request, and then calls bind. bind resolves the ids one by
 * one and stops at the first missing one, reporting its name in a NullPointerException. Otherwise
 * it returns an instance whose fields all refer to live views in that tree.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SettingPhotoViewerScaleActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton settingCheckboxFitScreen;

  @NonNull
  public final TextView settingCheckboxFitScreenText;

  @NonNull
  public final RadioButton settingCheckboxFitWidth;

  @NonNull
  public final TextView settingCheckboxFitWidthText;

  @NonNull
  public final RelativeLayout settingFitScreenLayout;

  @NonNull
  public final RadioGroup settingFitScreenRadiogroup;

  @NonNull
  public final RelativeLayout settingFitWidthLayout;

  /**
   * Private; bind passes views only after confirming each one is non-null, so the field values are
   * complete and fixed for the binding's lifetime.
   */
  private SettingPhotoViewerScaleActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton settingCheckboxFitScreen,
      @NonNull TextView settingCheckboxFitScreenText,
      @NonNull RadioButton settingCheckboxFitWidth,
      @NonNull TextView settingCheckboxFitWidthText,
      @NonNull RelativeLayout settingFitScreenLayout,
      @NonNull RadioGroup settingFitScreenRadiogroup,
      @NonNull RelativeLayout settingFitWidthLayout) {
    this.rootView = rootView;
    this.settingCheckboxFitScreen = settingCheckboxFitScreen;
    this.settingCheckboxFitScreenText = settingCheckboxFitScreenText;
    this.settingCheckboxFitWidth = settingCheckboxFitWidth;
    this.settingCheckboxFitWidthText = settingCheckboxFitWidthText;
    this.settingFitScreenLayout = settingFitScreenLayout;
    this.settingFitScreenRadiogroup = settingFitScreenRadiogroup;
    this.settingFitWidthLayout = settingFitWidthLayout;
  }

  /**
   * The narrowed LinearLayout return type saves callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPhotoViewerScaleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPhotoViewerScaleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.setting_photo_viewer_scale_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or a NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    // bind validates the tree in both the attached and detached cases.
    return bind(root);
  }

  @NonNull
  public static SettingPhotoViewerScaleActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The views are found by id anywhere under rootView, not by their nesting. So this binding
    // does not check that the radio buttons sit inside settingFitScreenRadiogroup; that depends
    // only on the layout XML.
    missingId: {
      id = R.id.setting_checkbox_fit_screen;
      // A view with this id must be a RadioButton or a subclass, or the assignment fails.
      RadioButton settingCheckboxFitScreen = ViewBindings.findChildViewById(rootView, id);
      if (settingCheckboxFitScreen == null) {
        break missingId;
      }

      id = R.id.setting_checkbox_fit_screen_text;
      TextView settingCheckboxFitScreenText = ViewBindings.findChildViewById(rootView, id);
      if (settingCheckboxFitScreenText == null) {
        break missingId;
      }

      id = R.id.setting_checkbox_fit_width;
      RadioButton settingCheckboxFitWidth = ViewBindings.findChildViewById(rootView, id);
      if (settingCheckboxFitWidth == null) {
        break missingId;
      }

      id = R.id.setting_checkbox_fit_width_text;
      TextView settingCheckboxFitWidthText = ViewBindings.findChildViewById(rootView, id);
      if (settingCheckboxFitWidthText == null) {
        break missingId;
      }

      id = R.id.setting_fit_screen_layout;
      RelativeLayout settingFitScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingFitScreenLayout == null) {
        break missingId;
      }

      // Looked up after both radio buttons, so if a button and the group are both absent, the
      // error names the button.
      id = R.id.setting_fit_screen_radiogroup;
      RadioGroup settingFitScreenRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (settingFitScreenRadiogroup == null) {
        break missingId;
      }

      id = R.id.setting_fit_width_layout;
      RelativeLayout settingFitWidthLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingFitWidthLayout == null) {
        break missingId;
      }

      // All seven views exist at this point. The root cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new SettingPhotoViewerScaleActivityBinding((LinearLayout) rootView,
          settingCheckboxFitScreen, settingCheckboxFitScreenText, settingCheckboxFitWidth,
          settingCheckboxFitWidthText, settingFitScreenLayout, settingFitScreenRadiogroup,
          settingFitWidthLayout);
    }
    // After a break, id holds the failing lookup's id; getResourceName gives its
    // "package:type/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
