/*
 * Holds the settings screen's views and a bindable SettingViewModel. That includes the header, the
 * aspect-ratio radio group and buttons, the resolution seekbar and labels, and the transition
 * style group with its duration seekbar and labels. Static inflate and bind methods create or
 * attach an instance for R.layout.fragment_setting. The short forms pass DataBindingUtil's default
 * component to the forms that take an explicit component. setViewModel is abstract, so a subclass
 * decides how a new model is stored and applied to the views.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar;
import com.navercorp.android.videoeditor.setting.SettingViewModel;

/**
 * Every view field is final and is set once by the protected constructor. The fields are marked
 * non-null, so callers may use them without checks once an instance exists.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout layoutRatio;

  @NonNull
  public final ConstraintLayout layoutRatioTitle;

  @NonNull
  public final ConstraintLayout layoutResolution;

  @NonNull
  public final ConstraintLayout layoutResolutionLabel;

  @NonNull
  public final ConstraintLayout layoutTransition;

  @NonNull
  public final HorizontalScrollView layoutTransitionButtons;

  @NonNull
  public final ConstraintLayout layoutTransitionDuration;

  @NonNull
  public final ConstraintLayout layoutTransitionTitle;

  @NonNull
  public final RadioButton ratio11Btn;

  @NonNull
  public final RadioButton ratio169Btn;

  @NonNull
  public final RadioButton ratio34Btn;

  @NonNull
  public final RadioButton ratio43Btn;

  @NonNull
  public final RadioButton ratio916Btn;

  @NonNull
  public final HorizontalScrollView ratioBtnScrollView;

  @NonNull
  public final RadioGroup ratioRadioGroup;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final VideoEditorSeekbar resolutionSeekbar;

  @NonNull
  public final TextView resolutionText;

  @NonNull
  public final TextView settingText;

  @NonNull
  public final RadioButton transitionDissolveBtn;

  @NonNull
  public final RadioButton transitionDownBtn;

  @NonNull
  public final VideoEditorSeekbar transitionDurationSeekbar;

  @NonNull
  public final TextView transitionDurationText;

  @NonNull
  public final RadioButton transitionFadeBtn;

  @NonNull
  public final RadioButton transitionLeftBtn;

  @NonNull
  public final RadioButton transitionNoneBtn;

  @NonNull
  public final RadioGroup transitionRadioGroup;

  @NonNull
  public final RadioButton transitionRightBtn;

  @NonNull
  public final TextView transitionText;

  @NonNull
  public final RadioButton transitionUpBtn;

  @NonNull
  public final TextView tvDuration05;

  @NonNull
  public final TextView tvDuration10;

  @NonNull
  public final TextView tvDuration15;

  @NonNull
  public final TextView tvDuration20;

  @NonNull
  public final TextView tvDuration25;

  @NonNull
  public final TextView tvDuration30;

  @NonNull
  public final TextView tvResolution1080;

  @NonNull
  public final TextView tvResolution360;

  @NonNull
  public final TextView tvResolution480;

  @NonNull
  public final TextView tvResolution720;

  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class, which sizes its table of observed fields from it. The
   * views are assigned strictly by parameter position, so a caller must pass them in exactly this
   * order.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmBtn, ConstraintLayout headerLayout, ConstraintLayout layoutRatio,
      ConstraintLayout layoutRatioTitle, ConstraintLayout layoutResolution,
      ConstraintLayout layoutResolutionLabel, ConstraintLayout layoutTransition,
      HorizontalScrollView layoutTransitionButtons,
      ConstraintLayout layoutTransitionDuration, ConstraintLayout layoutTransitionTitle,
      RadioButton ratio11Btn, RadioButton ratio169Btn, RadioButton ratio34Btn,
      RadioButton ratio43Btn, RadioButton ratio916Btn, HorizontalScrollView ratioBtnScrollView,
      RadioGroup ratioRadioGroup, TextView ratioText, VideoEditorSeekbar resolutionSeekbar,
      TextView resolutionText, TextView settingText, RadioButton transitionDissolveBtn,
      RadioButton transitionDownBtn, VideoEditorSeekbar transitionDurationSeekbar,
      TextView transitionDurationText, RadioButton transitionFadeBtn,
      RadioButton transitionLeftBtn, RadioButton transitionNoneBtn,
      RadioGroup transitionRadioGroup, RadioButton transitionRightBtn, TextView transitionText,
      RadioButton transitionUpBtn, TextView tvDuration05, TextView tvDuration10,
      TextView tvDuration15, TextView tvDuration20, TextView tvDuration25, TextView tvDuration30,
      TextView tvResolution1080, TextView tvResolution360, TextView tvResolution480,
      TextView tvResolution720) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.headerLayout = headerLayout;
    this.layoutRatio = layoutRatio;
    this.layoutRatioTitle = layoutRatioTitle;
    this.layoutResolution = layoutResolution;
    this.layoutResolutionLabel = layoutResolutionLabel;
    this.layoutTransition = layoutTransition;
    this.layoutTransitionButtons = layoutTransitionButtons;
    this.layoutTransitionDuration = layoutTransitionDuration;
    this.layoutTransitionTitle = layoutTransitionTitle;
    this.ratio11Btn = ratio11Btn;
    this.ratio169Btn = ratio169Btn;
    this.ratio34Btn = ratio34Btn;
    this.ratio43Btn = ratio43Btn;
    this.ratio916Btn = ratio916Btn;
    this.ratioBtnScrollView = ratioBtnScrollView;
    this.ratioRadioGroup = ratioRadioGroup;
    this.ratioText = ratioText;
    this.resolutionSeekbar = resolutionSeekbar;
    this.resolutionText = resolutionText;
    this.settingText = settingText;
    this.transitionDissolveBtn = transitionDissolveBtn;
    this.transitionDownBtn = transitionDownBtn;
    this.transitionDurationSeekbar = transitionDurationSeekbar;
    this.transitionDurationText = transitionDurationText;
    this.transitionFadeBtn = transitionFadeBtn;
    this.transitionLeftBtn = transitionLeftBtn;
    this.transitionNoneBtn = transitionNoneBtn;
    this.transitionRadioGroup = transitionRadioGroup;
    this.transitionRightBtn = transitionRightBtn;
    this.transitionText = transitionText;
    this.transitionUpBtn = transitionUpBtn;
    this.tvDuration05 = tvDuration05;
    this.tvDuration10 = tvDuration10;
    this.tvDuration15 = tvDuration15;
    this.tvDuration20 = tvDuration20;
    this.tvDuration25 = tvDuration25;
    this.tvDuration30 = tvDuration30;
    this.tvResolution1080 = tvResolution1080;
    this.tvResolution360 = tvResolution360;
    this.tvResolution480 = tvResolution480;
    this.tvResolution720 = tvResolution720;
  }

  /**
   * Left to subclasses. Data binding's setVariable path and fragments call it to supply or replace
   * the model.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component. When attachToRoot is true, the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Explicit-component form. inflateInternal inflates R.layout.fragment_setting and returns the
    // binding tied to its root view.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout params of the layout's root view are
    // not applied by LayoutInflater, and the view is returned detached.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing view of R.layout.fragment_setting and casts
    // it to this type.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
