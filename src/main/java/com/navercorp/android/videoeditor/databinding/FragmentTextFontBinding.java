/*
 * Declares the views and view-model slot for the text font screen, a bottom menu view and a font
 * list, as an abstract AndroidX Data Binding class. Its static inflate and bind methods build or
 * attach to R.layout.fragment_text_font through the ViewDataBinding runtime. A subclass fills in
 * setViewModel.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.menu.BottomMenuView;
import com.navercorp.android.videoeditor.menu.text.submenu.font.TextFontViewModel;

public abstract class FragmentTextFontBinding extends ViewDataBinding {
  @NonNull
  public final BottomMenuView bottomMenuView;

  @NonNull
  public final RecyclerView fontList;

  /**
   * Holds the last view model passed to setViewModel, or null before any is set.
   */
  @Bindable
  protected TextFontViewModel mViewModel;

  /**
   * Stores the two mapped views unchanged; the parent constructor receives the component, root
   * view and count of observed fields.
   */
  protected FragmentTextFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomMenuView bottomMenuView, RecyclerView fontList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenuView = bottomMenuView;
    this.fontList = fontList;
  }

  /**
   * Implementations store the model and schedule a rebind that pushes it into bottomMenuView.
   */
  public abstract void setViewModel(@Nullable TextFontViewModel viewModel);

  @Nullable
  public TextFontViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so callers need none of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTextFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<FragmentTextFontBinding>inflateInternal(inflater, R.layout.fragment_text_font, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTextFontBinding>inflateInternal(inflater, R.layout.fragment_text_font, null, false, component);
  }

  /**
   * Binds to an already inflated view of this layout, again with the default component.
   */
  public static FragmentTextFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextFontBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds when the view was inflated from R.layout.fragment_text_font.
    return (FragmentTextFontBinding)bind(component, view, R.layout.fragment_text_font);
  }
}
