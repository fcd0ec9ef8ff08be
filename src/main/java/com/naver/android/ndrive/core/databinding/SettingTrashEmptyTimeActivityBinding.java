/*
 * Binds the trash empty-time settings layout, rooted in a ScrollView, to typed fields for five
 * option groups plus one RadioGroup. Each group, keyed 0, 5, 15, 30 and 50 in its ids, has a
 * LinearLayout, a RadioButton and a TextView, giving sixteen required children. Both inflate
 * overloads inflate the layout and pass the root to bind, which looks up all sixteen in a fixed
 * order and builds the binding only when none is missing. The binding only holds references;
 * checking buttons and handling clicks are left to the caller.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SettingTrashEmptyTimeActivityBinding implements ViewBinding {
  /**
   * Concrete ScrollView type, set from the cast in bind and returned as is by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout empty0Layout;

  @NonNull
  public final RadioButton empty0Radiobutton;

  @NonNull
  public final TextView empty0Text;

  @NonNull
  public final LinearLayout empty15Layout;

  @NonNull
  public final RadioButton empty15Radiobutton;

  @NonNull
  public final TextView empty15Text;

  @NonNull
  public final LinearLayout empty30Layout;

  @NonNull
  public final RadioButton empty30Radiobutton;

  @NonNull
  public final TextView empty30Text;

  @NonNull
  public final LinearLayout empty50Layout;

  @NonNull
  public final RadioButton empty50Radiobutton;

  @NonNull
  public final TextView empty50Text;

  @NonNull
  public final LinearLayout empty5Layout;

  @NonNull
  public final RadioButton empty5Radiobutton;

  @NonNull
  public final TextView empty5Text;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Inflates without a parent and without attaching, so the root gets no parent-derived layout
   * params.
   */
  @NonNull
  public static SettingTrashEmptyTimeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; with attachToParent true the root is added through addView
   * afterwards, and parent must then be non-null.
   */
  @NonNull
  public static SettingTrashEmptyTimeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_trash_empty_time_activity, parent, false);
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
   * Private; bind is its only caller and passes the views in the same order as these parameters,
   * so adding a view means changing both.
   */
  private SettingTrashEmptyTimeActivityBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout empty0Layout, @NonNull RadioButton empty0Radiobutton,
      @NonNull TextView empty0Text, @NonNull LinearLayout empty15Layout,
      @NonNull RadioButton empty15Radiobutton, @NonNull TextView empty15Text,
      @NonNull LinearLayout empty30Layout, @NonNull RadioButton empty30Radiobutton,
      @NonNull TextView empty30Text, @NonNull LinearLayout empty50Layout,
      @NonNull RadioButton empty50Radiobutton, @NonNull TextView empty50Text,
      @NonNull LinearLayout empty5Layout, @NonNull RadioButton empty5Radiobutton,
      @NonNull TextView empty5Text, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.empty0Layout = empty0Layout;
    this.empty0Radiobutton = empty0Radiobutton;
    this.empty0Text = empty0Text;
    this.empty15Layout = empty15Layout;
    this.empty15Radiobutton = empty15Radiobutton;
    this.empty15Text = empty15Text;
    this.empty30Layout = empty30Layout;
    this.empty30Radiobutton = empty30Radiobutton;
    this.empty30Text = empty30Text;
    this.empty50Layout = empty50Layout;
    this.empty50Radiobutton = empty50Radiobutton;
    this.empty50Text = empty50Text;
    this.empty5Layout = empty5Layout;
    this.empty5Radiobutton = empty5Radiobutton;
    this.empty5Text = empty5Text;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static SettingTrashEmptyTimeActivityBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Groups are checked in the order 0, 15, 30, 50, 5, and within a group layout, radio button,
    // then text; the first null breaks to the error path, so with empty_15_text and radio_group
    // both missing the exception names empty_15_text.
    missingId: {
      id = R.id.empty_0_layout;
      LinearLayout empty0Layout = ViewBindings.findChildViewById(rootView, id);
      if (empty0Layout == null) {
        break missingId;
      }

      id = R.id.empty_0_radiobutton;
      RadioButton empty0Radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (empty0Radiobutton == null) {
        break missingId;
      }

      id = R.id.empty_0_text;
      TextView empty0Text = ViewBindings.findChildViewById(rootView, id);
      if (empty0Text == null) {
        break missingId;
      }

      id = R.id.empty_15_layout;
      LinearLayout empty15Layout = ViewBindings.findChildViewById(rootView, id);
      if (empty15Layout == null) {
        break missingId;
      }

      id = R.id.empty_15_radiobutton;
      RadioButton empty15Radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (empty15Radiobutton == null) {
        break missingId;
      }

      id = R.id.empty_15_text;
      TextView empty15Text = ViewBindings.findChildViewById(rootView, id);
      if (empty15Text == null) {
        break missingId;
      }

      id = R.id.empty_30_layout;
      LinearLayout empty30Layout = ViewBindings.findChildViewById(rootView, id);
      if (empty30Layout == null) {
        break missingId;
      }

      id = R.id.empty_30_radiobutton;
      RadioButton empty30Radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (empty30Radiobutton == null) {
        break missingId;
      }

      id = R.id.empty_30_text;
      TextView empty30Text = ViewBindings.findChildViewById(rootView, id);
      if (empty30Text == null) {
        break missingId;
      }

      id = R.id.empty_50_layout;
      LinearLayout empty50Layout = ViewBindings.findChildViewById(rootView, id);
      if (empty50Layout == null) {
        break missingId;
      }

      id = R.id.empty_50_radiobutton;
      RadioButton empty50Radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (empty50Radiobutton == null) {
        break missingId;
      }

      id = R.id.empty_50_text;
      TextView empty50Text = ViewBindings.findChildViewById(rootView, id);
      if (empty50Text == null) {
        break missingId;
      }

      // The 5 group comes after 50 here, so a missing empty_5 view is only reported once every
      // view of the other four groups was found.
      id = R.id.empty_5_layout;
      LinearLayout empty5Layout = ViewBindings.findChildViewById(rootView, id);
      if (empty5Layout == null) {
        break missingId;
      }

      id = R.id.empty_5_radiobutton;
      RadioButton empty5Radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (empty5Radiobutton == null) {
        break missingId;
      }

      id = R.id.empty_5_text;
      TextView empty5Text = ViewBindings.findChildViewById(rootView, id);
      if (empty5Text == null) {
        break missingId;
      }

      // The RadioGroup is looked up by its own id from the root, not reached through the radio
      // buttons found above, so it must carry this id in the layout.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ScrollView.
      return new SettingTrashEmptyTimeActivityBinding((ScrollView) rootView, empty0Layout,
          empty0Radiobutton, empty0Text, empty15Layout, empty15Radiobutton, empty15Text,
          empty30Layout, empty30Radiobutton, empty30Text, empty50Layout, empty50Radiobutton,
          empty50Text, empty5Layout, empty5Radiobutton, empty5Text, radioGroup);
    }
    // id holds the lookup that failed, so the message ends with a resource name such as
    // package:id/empty_30_radiobutton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
