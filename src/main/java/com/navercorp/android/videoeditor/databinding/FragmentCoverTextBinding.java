/*
 * Declares the typed binding for the cover text layout: references to the two input layouts, the
 * bound view model, and the inflate and bind entry points. Every inflate overload ends in
 * inflateInternal with R.layout.fragment_cover_text. The overloads that take no component pass
 * DataBindingUtil's default component. FragmentCoverTextBindingImpl supplies setViewModel and
 * finds the views.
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

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.menu.covermenu.text.CoverTextViewModel;
import com.navercorp.android.videoeditor.menu.covermenu.text.CoverTitleInputLayout;

/**
 * Binding for R.layout.fragment_cover_text; the title and date input layouts are non-null view
 * references and mViewModel is the only bound variable.
 */
public abstract class FragmentCoverTextBinding extends ViewDataBinding {
  @NonNull
  public final CoverTitleInputLayout layoutCoverInputDate;

  @NonNull
  public final CoverTitleInputLayout layoutCoverInputTitle;

  @Bindable
  protected CoverTextViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The two layouts arrive
   * already found and cast by the subclass.
   */
  protected FragmentCoverTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoverTitleInputLayout layoutCoverInputDate, CoverTitleInputLayout layoutCoverInputTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCoverInputDate = layoutCoverInputDate;
    this.layoutCoverInputTitle = layoutCoverInputTitle;
  }

  /**
   * Abstract, so the implementing class decides how a new view model is stored and whether setting
   * it schedules a rebind.
   */
  public abstract void setViewModel(@Nullable CoverTextViewModel viewModel);

  public CoverTextViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCoverTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCoverTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCoverTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a parent itself.
    return ViewDataBinding.<FragmentCoverTextBinding>inflateInternal(inflater, R.layout.fragment_cover_text, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCoverTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true with a non-null root adds the inflated layout to root during
    // inflation.
    return ViewDataBinding.<FragmentCoverTextBinding>inflateInternal(inflater, R.layout.fragment_cover_text, root, attachToRoot, component);
  }

  public static FragmentCoverTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCoverTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_cover_text; the result is cast to this type for
    // that layout id.
    return (FragmentCoverTextBinding)bind(component, view, R.layout.fragment_cover_text);
  }
}
