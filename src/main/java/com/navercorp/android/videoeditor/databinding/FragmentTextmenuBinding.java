/*
 * Declares the text main menu's five buttons and its view-model slot as an abstract AndroidX Data
 * Binding class. The static inflate and bind methods create or attach to
 * R.layout.fragment_textmenu through the ViewDataBinding runtime and return the typed binding. A
 * subclass implements setViewModel and wires the buttons.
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
import com.navercorp.android.videoeditor.menu.text.mainmenu.TextMainMenuViewModel;

public abstract class FragmentTextmenuBinding extends ViewDataBinding {
  @NonNull
  public final Button alignBtn;

  @NonNull
  public final Button colorBtn;

  @NonNull
  public final Button filterBtn;

  @NonNull
  public final Button speedBtn;

  @NonNull
  public final Button transformBtn;

  /**
   * The last model given to setViewModel; click handlers in the subclass read it when a button is
   * pressed.
   */
  @Bindable
  protected TextMainMenuViewModel mViewModel;

  /**
   * Stores each mapped button as passed; the parent takes the component, root view and observed
   * field count.
   */
  protected FragmentTextmenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button alignBtn, Button colorBtn, Button filterBtn, Button speedBtn, Button transformBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alignBtn = alignBtn;
    this.colorBtn = colorBtn;
    this.filterBtn = filterBtn;
    this.speedBtn = speedBtn;
    this.transformBtn = transformBtn;
  }

  public abstract void setViewModel(@Nullable TextMainMenuViewModel viewModel);

  @Nullable
  public TextMainMenuViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overloads without a component fall through to the component versions with DataBindingUtil's
   * default.
   */
  @NonNull
  public static FragmentTextmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTextmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentTextmenuBinding>inflateInternal(inflater, R.layout.fragment_textmenu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTextmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches, passing a null parent and false.
    return ViewDataBinding.<FragmentTextmenuBinding>inflateInternal(inflater, R.layout.fragment_textmenu, null, false, component);
  }

  public static FragmentTextmenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds when the view was inflated from R.layout.fragment_textmenu.
   */
  @Deprecated
  public static FragmentTextmenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTextmenuBinding)bind(component, view, R.layout.fragment_textmenu);
  }
}
