/*
 * Typed handle for the speed menu layout, exposing the bottom menu view, the speed seek bar and
 * the speed text as final fields and holding one bindable view model. Static factories inflate
 * fragment_menu_speed or bind a view already inflated from it, using the default component unless
 * one is given. The subclass supplies the located views through the constructor and implements
 * setViewModel, which controls how the model reaches the views.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar;
import com.navercorp.android.videoeditor.menu.BottomMenuView;
import com.navercorp.android.videoeditor.menu.speed.SpeedMenuViewModel;

public abstract class FragmentMenuSpeedBinding extends ViewDataBinding {

  @NonNull
  public final BottomMenuView layoutBottom;

  @NonNull
  public final VideoEditorSeekbar speedSeekbar;

  @NonNull
  public final TextView speedText;

  /**
   * Returned by getViewModel and assigned only in the subclass's setViewModel.
   */
  @Bindable
  protected SpeedMenuViewModel mViewModel;

  /**
   * The views arrive already located, and _localFieldCount sizes the base class's table of
   * observed fields.
   */
  protected FragmentMenuSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomMenuView layoutBottom, VideoEditorSeekbar speedSeekbar, TextView speedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottom = layoutBottom;
    this.speedSeekbar = speedSeekbar;
    this.speedText = speedText;
  }

  public abstract void setViewModel(@Nullable SpeedMenuViewModel viewModel);

  @Nullable
  public SpeedMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMenuSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true; otherwise root only
    // supplies layout params.
    return ViewDataBinding.<FragmentMenuSpeedBinding>inflateInternal(inflater, R.layout.fragment_menu_speed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMenuSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view stays detached and gets no parent-derived layout
    // params.
    return ViewDataBinding.<FragmentMenuSpeedBinding>inflateInternal(inflater, R.layout.fragment_menu_speed, null, false, component);
  }

  public static FragmentMenuSpeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from fragment_menu_speed instead of inflating a new one.
    return (FragmentMenuSpeedBinding)bind(component, view, R.layout.fragment_menu_speed);
  }
}
