/*
 * Binds the developer_slideshow_zoom_setting layout, a ConstraintLayout root holding three radio
 * buttons, a radio group, three text views, two edit texts and a switch. inflate produces the tree
 * and hands it to bind. bind looks up all ten children by id in alphabetical order and fails on
 * the first absent one. The returned object holds only references, so reading radio choices or
 * edit text values is left to callers through the public fields.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class DeveloperSlideshowZoomSettingBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as the layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton accelerate;

  @NonNull
  public final RadioGroup animationType;

  @NonNull
  public final TextView animationTypeTitle;

  @NonNull
  public final RadioButton decelerate;

  @NonNull
  public final TextView from;

  @NonNull
  public final AppCompatEditText fromInput;

  @NonNull
  public final RadioButton linear;

  @NonNull
  public final SwitchCompat slideshowTest;

  @NonNull
  public final TextView to;

  @NonNull
  public final AppCompatEditText toInput;

  private DeveloperSlideshowZoomSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton accelerate, @NonNull RadioGroup animationType,
      @NonNull TextView animationTypeTitle, @NonNull RadioButton decelerate,
      @NonNull TextView from, @NonNull AppCompatEditText fromInput,
      @NonNull RadioButton linear, @NonNull SwitchCompat slideshowTest, @NonNull TextView to,
      @NonNull AppCompatEditText toInput) {
    this.rootView = rootView;
    this.accelerate = accelerate;
    this.animationType = animationType;
    this.animationTypeTitle = animationTypeTitle;
    this.decelerate = decelerate;
    this.from = from;
    this.fromInput = fromInput;
    this.linear = linear;
    this.slideshowTest = slideshowTest;
    this.to = to;
    this.toInput = toInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperSlideshowZoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root receives no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperSlideshowZoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below is the only attachment path, and it
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.developer_slideshow_zoom_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperSlideshowZoomSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the shared throw with id still set
    // to the failing resource. For example, if the first six views exist but linear does not, id
    // equals R.id.linear at the break.
    missingId: {
      id = R.id.accelerate;
      // Lookup order decides which id is reported when several are missing, since only the first
      // absent one in this sequence is named.
      RadioButton accelerate = ViewBindings.findChildViewById(rootView, id);
      if (accelerate == null) {
        break missingId;
      }

      id = R.id.animation_type;
      RadioGroup animationType = ViewBindings.findChildViewById(rootView, id);
      if (animationType == null) {
        break missingId;
      }

      id = R.id.animation_type_title;
      TextView animationTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (animationTypeTitle == null) {
        break missingId;
      }

      id = R.id.decelerate;
      RadioButton decelerate = ViewBindings.findChildViewById(rootView, id);
      if (decelerate == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.from_input;
      AppCompatEditText fromInput = ViewBindings.findChildViewById(rootView, id);
      if (fromInput == null) {
        break missingId;
      }

      id = R.id.linear;
      RadioButton linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.slideshow_test;
      SwitchCompat slideshowTest = ViewBindings.findChildViewById(rootView, id);
      if (slideshowTest == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.to_input;
      AppCompatEditText toInput = ViewBindings.findChildViewById(rootView, id);
      if (toInput == null) {
        break missingId;
      }

      // All ten lookups have succeeded here. Casting the root requires it to be a
      // ConstraintLayout, or a ClassCastException follows.
      return new DeveloperSlideshowZoomSettingBinding((ConstraintLayout) rootView, accelerate,
          animationType, animationTypeTitle, decelerate, from, fromInput, linear, slideshowTest, to,
          toInput);
    }
    // Resources.getResourceName throws Resources.NotFoundException if id is unknown to these
    // resources, and that exception would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
