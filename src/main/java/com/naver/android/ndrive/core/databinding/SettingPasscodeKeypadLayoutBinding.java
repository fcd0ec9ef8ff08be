/*
 * Binds the passcode keypad layout, a ConstraintLayout holding ten digit keys, a cancel key and a
 * delete key. inflate produces the root and passes it to bind. bind looks up all twelve keys by id
 * in a fixed order and builds the instance only when every one is present. The delete key is a
 * FrameLayout while the other eleven are TextViews, so code that wires up all keys needs both
 * types or a common View reference. Nothing here attaches listeners or stores input; the fields
 * only expose the keys.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Fields are ordered alphabetically by name, not by digit value, in both the constructor and bind.
 * Keep those two orders aligned when changing the set of keys.
 */
public final class SettingPasscodeKeypadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView passcodeCancelButton;

  /**
   * The only key typed as FrameLayout, so code that treats every key as a TextView must handle
   * this one separately.
   */
  @NonNull
  public final FrameLayout passcodeDeleteButton;

  @NonNull
  public final TextView passcodeEightButton;

  @NonNull
  public final TextView passcodeFiveButton;

  @NonNull
  public final TextView passcodeFourButton;

  @NonNull
  public final TextView passcodeNineButton;

  @NonNull
  public final TextView passcodeOneButton;

  @NonNull
  public final TextView passcodeSevenButton;

  @NonNull
  public final TextView passcodeSixButton;

  @NonNull
  public final TextView passcodeThreeButton;

  @NonNull
  public final TextView passcodeTwoButton;

  @NonNull
  public final TextView passcodeZeroButton;

  /**
   * Produces a detached keypad with no container layout params; the caller adds it to a container
   * itself.
   */
  @NonNull
  public static SettingPasscodeKeypadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPasscodeKeypadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; addView below joins it to parent when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_passcode_keypad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private SettingPasscodeKeypadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView passcodeCancelButton, @NonNull FrameLayout passcodeDeleteButton,
      @NonNull TextView passcodeEightButton, @NonNull TextView passcodeFiveButton,
      @NonNull TextView passcodeFourButton, @NonNull TextView passcodeNineButton,
      @NonNull TextView passcodeOneButton, @NonNull TextView passcodeSevenButton,
      @NonNull TextView passcodeSixButton, @NonNull TextView passcodeThreeButton,
      @NonNull TextView passcodeTwoButton, @NonNull TextView passcodeZeroButton) {
    this.rootView = rootView;
    this.passcodeCancelButton = passcodeCancelButton;
    this.passcodeDeleteButton = passcodeDeleteButton;
    this.passcodeEightButton = passcodeEightButton;
    this.passcodeFiveButton = passcodeFiveButton;
    this.passcodeFourButton = passcodeFourButton;
    this.passcodeNineButton = passcodeNineButton;
    this.passcodeOneButton = passcodeOneButton;
    this.passcodeSevenButton = passcodeSevenButton;
    this.passcodeSixButton = passcodeSixButton;
    this.passcodeThreeButton = passcodeThreeButton;
    this.passcodeTwoButton = passcodeTwoButton;
    this.passcodeZeroButton = passcodeZeroButton;
  }

  @NonNull
  public static SettingPasscodeKeypadLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    // The error reports the first missing key in lookup order. If both passcode_one_button and
    // passcode_two_button are absent, the one key is checked first, so it is the id named in the
    // error.
    missingId: {
      id = R.id.passcode_cancel_button;
      TextView passcodeCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeCancelButton == null) {
        break missingId;
      }

      id = R.id.passcode_delete_button;
      FrameLayout passcodeDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeDeleteButton == null) {
        break missingId;
      }

      id = R.id.passcode_eight_button;
      TextView passcodeEightButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEightButton == null) {
        break missingId;
      }

      id = R.id.passcode_five_button;
      TextView passcodeFiveButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeFiveButton == null) {
        break missingId;
      }

      id = R.id.passcode_four_button;
      TextView passcodeFourButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeFourButton == null) {
        break missingId;
      }

      id = R.id.passcode_nine_button;
      TextView passcodeNineButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeNineButton == null) {
        break missingId;
      }

      id = R.id.passcode_one_button;
      TextView passcodeOneButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeOneButton == null) {
        break missingId;
      }

      id = R.id.passcode_seven_button;
      TextView passcodeSevenButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeSevenButton == null) {
        break missingId;
      }

      id = R.id.passcode_six_button;
      TextView passcodeSixButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeSixButton == null) {
        break missingId;
      }

      id = R.id.passcode_three_button;
      TextView passcodeThreeButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeThreeButton == null) {
        break missingId;
      }

      id = R.id.passcode_two_button;
      TextView passcodeTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeTwoButton == null) {
        break missingId;
      }

      id = R.id.passcode_zero_button;
      TextView passcodeZeroButton = ViewBindings.findChildViewById(rootView, id);
      if (passcodeZeroButton == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new SettingPasscodeKeypadLayoutBinding((ConstraintLayout) rootView,
          passcodeCancelButton, passcodeDeleteButton, passcodeEightButton, passcodeFiveButton,
          passcodeFourButton, passcodeNineButton, passcodeOneButton, passcodeSevenButton,
          passcodeSixButton, passcodeThreeButton, passcodeTwoButton, passcodeZeroButton);
    }
    // getResourceName turns the int id still held from the failed lookup back into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
