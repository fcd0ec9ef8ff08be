/*
 * Wraps the submenu_correction_fragment layout: a FrameLayout root plus 28 required child views.
 * These are two custom seek bars, ten views held as plain View, fourteen LinearLayouts, a
 * HorizontalScrollView and a RelativeLayout. The inflate overloads build the view tree and pass
 * its root to bind, which resolves the 28 views one by one in a fixed order. When all are present,
 * bind hands them to the private constructor, which stores each in a public final field. Callers
 * then read those fields instead of searching the tree, and getRoot returns the FrameLayout for
 * attaching to the screen.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.CenterStartSeekBar;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;

public final class SubmenuCorrectionFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose FrameLayout return type narrows ViewBinding's
   * View so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields are declared in alphabetical order of their layout IDs, the same order used by the
   * constructor parameters and by bind's lookups. Keeping the three in step is what lets each view
   * land in the field of its own name.
   */
  @NonNull
  public final CenterStartSeekBar centerIntensityBar;

  /**
   * This field and the other eight applied-filter-dot fields, plus vResetDivider, are typed as
   * plain View, so only View methods such as setVisibility are available on them without a cast.
   */
  @NonNull
  public final View correctionAutoAppliedFilterDot;

  @NonNull
  public final View correctionAwbAppliedFilterDot;

  @NonNull
  public final View correctionBlurAppliedFilterDot;

  @NonNull
  public final View correctionBrightnessAppliedFilterDot;

  @NonNull
  public final View correctionColorTemperatureAppliedFilterDot;

  @NonNull
  public final View correctionContrastAppliedFilterDot;

  @NonNull
  public final View correctionSaturationAppliedFilterDot;

  @NonNull
  public final View correctionSharpnessAppliedFilterDot;

  /**
   * The vignette type layouts are matched anywhere beneath the root, not only among its direct
   * children, so moving them deeper in the layout does not affect binding.
   */
  @NonNull
  public final LinearLayout correctionVignetteLinearTypeLayout;

  @NonNull
  public final LinearLayout correctionVignetteRadialTypeLayout;

  @NonNull
  public final View correctionVignettingAppliedFilterDot;

  @NonNull
  public final HorizontalScrollView selectCorrectionLayout;

  @NonNull
  public final RelativeLayout selectFilterLayout;

  @NonNull
  public final LinearLayout selectVignetteTypeLayout;

  /**
   * A second, separately typed seek bar; it is just as required as centerIntensityBar, so a layout
   * lacking either one fails to bind.
   */
  @NonNull
  public final TextThumbSeekBar textIntensityBar;

  /**
   * The LinearLayouts from here through vSharpness follow the v_ ID prefix in alphabetical order,
   * with the View-typed vResetDivider falling between vReset and vResetLayout.
   */
  @NonNull
  public final LinearLayout vAuto;

  @NonNull
  public final LinearLayout vAutoWhiteBalance;

  @NonNull
  public final LinearLayout vBlur;

  @NonNull
  public final LinearLayout vBrightness;

  @NonNull
  public final LinearLayout vColorTemperature;

  @NonNull
  public final LinearLayout vColorVignetting;

  @NonNull
  public final LinearLayout vContrast;

  @NonNull
  public final LinearLayout vReset;

  @NonNull
  public final View vResetDivider;

  @NonNull
  public final LinearLayout vResetLayout;

  @NonNull
  public final LinearLayout vSaturation;

  @NonNull
  public final LinearLayout vSharpness;

  /**
   * Many parameters share the type View or LinearLayout, so swapping two neighbours still compiles
   * but wires the wrong view to a field. For example, exchanging correctionAwbAppliedFilterDot and
   * correctionBlurAppliedFilterDot would make each field hold the other's view.
   */
  private SubmenuCorrectionFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CenterStartSeekBar centerIntensityBar,
      @NonNull View correctionAutoAppliedFilterDot, @NonNull View correctionAwbAppliedFilterDot,
      @NonNull View correctionBlurAppliedFilterDot,
      @NonNull View correctionBrightnessAppliedFilterDot,
      @NonNull View correctionColorTemperatureAppliedFilterDot,
      @NonNull View correctionContrastAppliedFilterDot,
      @NonNull View correctionSaturationAppliedFilterDot,
      @NonNull View correctionSharpnessAppliedFilterDot,
      @NonNull LinearLayout correctionVignetteLinearTypeLayout,
      @NonNull LinearLayout correctionVignetteRadialTypeLayout,
      @NonNull View correctionVignettingAppliedFilterDot,
      @NonNull HorizontalScrollView selectCorrectionLayout,
      @NonNull RelativeLayout selectFilterLayout, @NonNull LinearLayout selectVignetteTypeLayout,
      @NonNull TextThumbSeekBar textIntensityBar, @NonNull LinearLayout vAuto,
      @NonNull LinearLayout vAutoWhiteBalance, @NonNull LinearLayout vBlur,
      @NonNull LinearLayout vBrightness, @NonNull LinearLayout vColorTemperature,
      @NonNull LinearLayout vColorVignetting, @NonNull LinearLayout vContrast,
      @NonNull LinearLayout vReset, @NonNull View vResetDivider,
      @NonNull LinearLayout vResetLayout, @NonNull LinearLayout vSaturation,
      @NonNull LinearLayout vSharpness) {
    // The constructor is private and called only from bind, so every argument has already passed a
    // null check before these assignments.
    this.rootView = rootView;
    this.centerIntensityBar = centerIntensityBar;
    this.correctionAutoAppliedFilterDot = correctionAutoAppliedFilterDot;
    this.correctionAwbAppliedFilterDot = correctionAwbAppliedFilterDot;
    this.correctionBlurAppliedFilterDot = correctionBlurAppliedFilterDot;
    this.correctionBrightnessAppliedFilterDot = correctionBrightnessAppliedFilterDot;
    this.correctionColorTemperatureAppliedFilterDot = correctionColorTemperatureAppliedFilterDot;
    this.correctionContrastAppliedFilterDot = correctionContrastAppliedFilterDot;
    this.correctionSaturationAppliedFilterDot = correctionSaturationAppliedFilterDot;
    this.correctionSharpnessAppliedFilterDot = correctionSharpnessAppliedFilterDot;
    this.correctionVignetteLinearTypeLayout = correctionVignetteLinearTypeLayout;
    this.correctionVignetteRadialTypeLayout = correctionVignetteRadialTypeLayout;
    this.correctionVignettingAppliedFilterDot = correctionVignettingAppliedFilterDot;
    this.selectCorrectionLayout = selectCorrectionLayout;
    this.selectFilterLayout = selectFilterLayout;
    this.selectVignetteTypeLayout = selectVignetteTypeLayout;
    this.textIntensityBar = textIntensityBar;
    this.vAuto = vAuto;
    this.vAutoWhiteBalance = vAutoWhiteBalance;
    this.vBlur = vBlur;
    this.vBrightness = vBrightness;
    this.vColorTemperature = vColorTemperature;
    this.vColorVignetting = vColorVignetting;
    this.vContrast = vContrast;
    this.vReset = vReset;
    this.vResetDivider = vResetDivider;
    this.vResetLayout = vResetLayout;
    this.vSaturation = vSaturation;
    this.vSharpness = vSharpness;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmenuCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmenuCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root while
    // still returning the root itself. Inflating with attach true would return parent instead, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.submenu_correction_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw a NullPointerException before
      // any lookup happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmenuCorrectionFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // throw below, with id left on the ID that failed.
    missingId: {
      // Each of the 28 lookups overwrites id before searching, so at break time id names the
      // failing view. For example, if v_blur is absent but the 18 views before it exist, lookups
      // one to 18 succeed, the 19th returns null, and the exception names v_blur.
      id = R.id.center_intensity_bar;
      CenterStartSeekBar centerIntensityBar = ViewBindings.findChildViewById(rootView, id);
      if (centerIntensityBar == null) {
        break missingId;
      }

      id = R.id.correction_auto_applied_filter_dot;
      View correctionAutoAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionAutoAppliedFilterDot == null) {
        break missingId;
      }

      id = R.id.correction_awb_applied_filter_dot;
      View correctionAwbAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionAwbAppliedFilterDot == null) {
        break missingId;
      }

      id = R.id.correction_blur_applied_filter_dot;
      View correctionBlurAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionBlurAppliedFilterDot == null) {
        break missingId;
      }

      id = R.id.correction_brightness_applied_filter_dot;
      View correctionBrightnessAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionBrightnessAppliedFilterDot == null) {
        break missingId;
      }

      id = R.id.correction_color_temperature_applied_filter_dot;
      View correctionColorTemperatureAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionColorTemperatureAppliedFilterDot == null) {
        break missingId;
      }

      id = R.id.correction_contrast_applied_filter_dot;
      View correctionContrastAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionContrastAppliedFilterDot == null) {
        break missingId;
      }

      id = R.id.correction_saturation_applied_filter_dot;
      View correctionSaturationAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionSaturationAppliedFilterDot == null) {
        break missingId;
      }

      id = R.id.correction_sharpness_applied_filter_dot;
      View correctionSharpnessAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionSharpnessAppliedFilterDot == null) {
        break missingId;
      }

      // Lookups stop at the first null, so if both vignette type layouts were absent, only the
      // linear one, checked first, is reported; the radial one surfaces once the first is
      // restored.
      id = R.id.correction_vignette_linear_type_layout;
      LinearLayout correctionVignetteLinearTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (correctionVignetteLinearTypeLayout == null) {
        break missingId;
      }

      id = R.id.correction_vignette_radial_type_layout;
      LinearLayout correctionVignetteRadialTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (correctionVignetteRadialTypeLayout == null) {
        break missingId;
      }

      id = R.id.correction_vignetting_applied_filter_dot;
      View correctionVignettingAppliedFilterDot = ViewBindings.findChildViewById(rootView, id);
      if (correctionVignettingAppliedFilterDot == null) {
        break missingId;
      }

      id = R.id.select_correction_layout;
      HorizontalScrollView selectCorrectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCorrectionLayout == null) {
        break missingId;
      }

      id = R.id.select_filter_layout;
      RelativeLayout selectFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterLayout == null) {
        break missingId;
      }

      id = R.id.select_vignette_type_layout;
      LinearLayout selectVignetteTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectVignetteTypeLayout == null) {
        break missingId;
      }

      // A view found under this ID but not of type TextThumbSeekBar fails the assignment with
      // ClassCastException rather than taking the null branch; only absence reaches the labeled
      // break.
      id = R.id.text_intensity_bar;
      TextThumbSeekBar textIntensityBar = ViewBindings.findChildViewById(rootView, id);
      if (textIntensityBar == null) {
        break missingId;
      }

      id = R.id.v_auto;
      LinearLayout vAuto = ViewBindings.findChildViewById(rootView, id);
      if (vAuto == null) {
        break missingId;
      }

      id = R.id.v_auto_white_balance;
      LinearLayout vAutoWhiteBalance = ViewBindings.findChildViewById(rootView, id);
      if (vAutoWhiteBalance == null) {
        break missingId;
      }

      id = R.id.v_blur;
      LinearLayout vBlur = ViewBindings.findChildViewById(rootView, id);
      if (vBlur == null) {
        break missingId;
      }

      id = R.id.v_brightness;
      LinearLayout vBrightness = ViewBindings.findChildViewById(rootView, id);
      if (vBrightness == null) {
        break missingId;
      }

      id = R.id.v_color_temperature;
      LinearLayout vColorTemperature = ViewBindings.findChildViewById(rootView, id);
      if (vColorTemperature == null) {
        break missingId;
      }

      id = R.id.v_color_vignetting;
      LinearLayout vColorVignetting = ViewBindings.findChildViewById(rootView, id);
      if (vColorVignetting == null) {
        break missingId;
      }

      id = R.id.v_contrast;
      LinearLayout vContrast = ViewBindings.findChildViewById(rootView, id);
      if (vContrast == null) {
        break missingId;
      }

      id = R.id.v_reset;
      LinearLayout vReset = ViewBindings.findChildViewById(rootView, id);
      if (vReset == null) {
        break missingId;
      }

      // Because this lookup is typed as View, any view class with this ID passes; only its absence
      // breaks out.
      id = R.id.v_reset_divider;
      View vResetDivider = ViewBindings.findChildViewById(rootView, id);
      if (vResetDivider == null) {
        break missingId;
      }

      id = R.id.v_reset_layout;
      LinearLayout vResetLayout = ViewBindings.findChildViewById(rootView, id);
      if (vResetLayout == null) {
        break missingId;
      }

      id = R.id.v_saturation;
      LinearLayout vSaturation = ViewBindings.findChildViewById(rootView, id);
      if (vSaturation == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 28 views were found non-null.
      id = R.id.v_sharpness;
      LinearLayout vSharpness = ViewBindings.findChildViewById(rootView, id);
      if (vSharpness == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child lookup has succeeded and requires the
      // layout's top element to be a FrameLayout, otherwise ClassCastException is thrown.
      return new SubmenuCorrectionFragmentBinding((FrameLayout) rootView, centerIntensityBar,
          correctionAutoAppliedFilterDot, correctionAwbAppliedFilterDot,
          correctionBlurAppliedFilterDot, correctionBrightnessAppliedFilterDot,
          correctionColorTemperatureAppliedFilterDot, correctionContrastAppliedFilterDot,
          correctionSaturationAppliedFilterDot, correctionSharpnessAppliedFilterDot,
          correctionVignetteLinearTypeLayout, correctionVignetteRadialTypeLayout,
          correctionVignettingAppliedFilterDot, selectCorrectionLayout, selectFilterLayout,
          selectVignetteTypeLayout, textIntensityBar, vAuto, vAutoWhiteBalance, vBlur,
          vBrightness, vColorTemperature, vColorVignetting, vContrast, vReset, vResetDivider,
          vResetLayout, vSaturation, vSharpness);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // text identifies the missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
