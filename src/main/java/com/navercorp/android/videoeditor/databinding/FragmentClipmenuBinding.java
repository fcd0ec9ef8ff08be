/*
 * Declares the binding type for the fragment_clipmenu layout: eight button fields, a bindable
 * ClipMenuViewModel, and static inflate and bind factories. Each factory ends in inflateInternal
 * or the base bind with that layout id, using DataBindingUtil's default component when none is
 * passed. setViewModel is abstract, so a subclass handles storing the model and any rebinding.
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
import com.navercorp.android.videoeditor.menu.clipmenu.ClipMenuViewModel;

public abstract class FragmentClipmenuBinding extends ViewDataBinding {
  @NonNull
  public final Button adjustBtn;

  @NonNull
  public final Button copyBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button divisionBtn;

  @NonNull
  public final Button filterBtn;

  @NonNull
  public final Button speedBtn;

  @NonNull
  public final Button transformBtn;

  @NonNull
  public final Button volumeBtn;

  /**
   * Set through the subclass's setViewModel and returned as is by getViewModel, so it may be null.
   */
  @Bindable
  protected ClipMenuViewModel mViewModel;

  /**
   * The eight buttons arrive already located in the inflated layout. _localFieldCount is passed
   * straight to the base class.
   */
  protected FragmentClipmenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button adjustBtn, Button copyBtn, Button deleteBtn, Button divisionBtn, Button filterBtn,
      Button speedBtn, Button transformBtn, Button volumeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustBtn = adjustBtn;
    this.copyBtn = copyBtn;
    this.deleteBtn = deleteBtn;
    this.divisionBtn = divisionBtn;
    this.filterBtn = filterBtn;
    this.speedBtn = speedBtn;
    this.transformBtn = transformBtn;
    this.volumeBtn = volumeBtn;
  }

  public abstract void setViewModel(@Nullable ClipMenuViewModel viewModel);

  @Nullable
  public ClipMenuViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The inflated root is attached to root only when attachToRoot is true, and root may be null.
   */
  @NonNull
  public static FragmentClipmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentClipmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes the component as a plain Object. The three-argument inflate forwards here
   * with the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentClipmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentClipmenuBinding>inflateInternal(inflater, R.layout.fragment_clipmenu, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentClipmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root view.
    return ViewDataBinding.<FragmentClipmenuBinding>inflateInternal(inflater, R.layout.fragment_clipmenu, null, false, component);
  }

  public static FragmentClipmenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClipmenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_clipmenu.
    return (FragmentClipmenuBinding)bind(component, view, R.layout.fragment_clipmenu);
  }
}
