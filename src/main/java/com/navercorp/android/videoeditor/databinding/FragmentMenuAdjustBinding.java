/*
 * Exposes the adjust menu's views as typed fields: the radio group and five radio buttons that
 * pick an adjustment, two VideoEditorSeekbar sliders, the intensity label and the seek bar
 * container. It also holds two bound variables, an AdjustType menu type and an
 * AdjustMenuViewModel. The static inflate and bind methods build the binding from
 * R.layout.fragment_menu_adjust through ViewDataBinding, using the default binding component
 * unless one is given. The subclass implements both setters and attaches the listeners.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.navercorp.android.videoeditor.menu.adjust.AdjustMenuViewModel;
import com.navercorp.android.videoeditor.model.type.AdjustType;

public abstract class FragmentMenuAdjustBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup adjustBtnGroup;

  @NonNull
  public final RadioButton brightBtn;

  @NonNull
  public final RadioButton colorTemperBtn;

  @NonNull
  public final RadioButton contrastBtn;

  @NonNull
  public final VideoEditorSeekbar intensitySeekBar;

  @NonNull
  public final TextView intensityText;

  @NonNull
  public final ConstraintLayout layoutSeekbar;

  @NonNull
  public final RadioButton saturationBtn;

  @NonNull
  public final VideoEditorSeekbar sharpIntensitySeekBar;

  @NonNull
  public final RadioButton sharpnessBtn;

  /**
   * Both bindable fields are written only by the subclass setters, which also set their dirty bits
   * and send a property change.
   */
  @Bindable
  protected AdjustType mMenuType;

  @Bindable
  protected AdjustMenuViewModel mViewModel;

  /**
   * Views come in this fixed parameter order, and the subclass fills each one from its own index
   * in the bindings array.
   */
  protected FragmentMenuAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup adjustBtnGroup, RadioButton brightBtn, RadioButton colorTemperBtn,
      RadioButton contrastBtn, VideoEditorSeekbar intensitySeekBar, TextView intensityText,
      ConstraintLayout layoutSeekbar, RadioButton saturationBtn,
      VideoEditorSeekbar sharpIntensitySeekBar, RadioButton sharpnessBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustBtnGroup = adjustBtnGroup;
    this.brightBtn = brightBtn;
    this.colorTemperBtn = colorTemperBtn;
    this.contrastBtn = contrastBtn;
    this.intensitySeekBar = intensitySeekBar;
    this.intensityText = intensityText;
    this.layoutSeekbar = layoutSeekbar;
    this.saturationBtn = saturationBtn;
    this.sharpIntensitySeekBar = sharpIntensitySeekBar;
    this.sharpnessBtn = sharpnessBtn;
  }

  /**
   * Also reached through setVariable with BR.menuType, which casts the value to AdjustType.
   */
  public abstract void setMenuType(@Nullable AdjustType menuType);

  @Nullable
  public AdjustType getMenuType() {
    return mMenuType;
  }

  public abstract void setViewModel(@Nullable AdjustMenuViewModel viewModel);

  @Nullable
  public AdjustMenuViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the view is added to root; with false, root only provides layout
   * params.
   */
  @NonNull
  public static FragmentMenuAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null root and no attachment.
   */
  @NonNull
  public static FragmentMenuAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMenuAdjustBinding>inflateInternal(inflater, R.layout.fragment_menu_adjust, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMenuAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMenuAdjustBinding>inflateInternal(inflater, R.layout.fragment_menu_adjust, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from fragment_menu_adjust instead of creating a new one.
   */
  public static FragmentMenuAdjustBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component chooses which DataBindingComponent supplies binding adapters; the overload above
   * passes the default one.
   */
  @Deprecated
  public static FragmentMenuAdjustBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMenuAdjustBinding)bind(component, view, R.layout.fragment_menu_adjust);
  }
}
