/*
 * Exposes the five buttons of the fragment_covermenu layout as typed fields and holds the bound
 * CoverMenuViewModel. Every static inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_covermenu, using the default binding component unless one is passed. A
 * concrete subclass implements setViewModel and attaches listeners to the buttons.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.menu.covermenu.CoverMenuViewModel;

public abstract class FragmentCovermenuBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBgClip;

  @NonNull
  public final Button btnBgColor;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnStyle;

  @NonNull
  public final Button btnText;

  @Bindable
  protected CoverMenuViewModel mViewModel;

  /**
   * The buttons arrive already found in the inflated view tree; _localFieldCount is how many
   * observable fields the subclass tracks.
   */
  protected FragmentCovermenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBgClip, Button btnBgColor, Button btnDelete, Button btnStyle, Button btnText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBgClip = btnBgClip;
    this.btnBgColor = btnBgColor;
    this.btnDelete = btnDelete;
    this.btnStyle = btnStyle;
    this.btnText = btnText;
  }

  public abstract void setViewModel(@Nullable CoverMenuViewModel viewModel);

  @Nullable
  public CoverMenuViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * params.
   */
  @NonNull
  public static FragmentCovermenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentCovermenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCovermenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCovermenuBinding>inflateInternal(inflater, R.layout.fragment_covermenu, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCovermenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCovermenuBinding>inflateInternal(inflater, R.layout.fragment_covermenu, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_covermenu instead of inflating it again.
   */
  public static FragmentCovermenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCovermenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCovermenuBinding)bind(component, view, R.layout.fragment_covermenu);
  }
}
