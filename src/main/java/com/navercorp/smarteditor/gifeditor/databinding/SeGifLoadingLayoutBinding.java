/*
 * Declares the data-binding type for se_gif_loading_layout and exposes its ProgressBar as a public
 * field. The static inflate and bind helpers leave it to ViewDataBinding to build the generated
 * implementation for the layout id. They use DataBindingUtil's default component unless a
 * component is passed to one of the deprecated overloads.
 */
package com.navercorp.smarteditor.gifeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gifeditor.R;

public abstract class SeGifLoadingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable-field slots; the
   * implementation passes 0.
   */
  protected SeGifLoadingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static SeGifLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated helpers only add the default component and forward to the
    // component-taking overloads below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGifLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeGifLoadingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGifLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGifLoadingLayoutBinding>inflateInternal(inflater, R.layout.se_gif_loading_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeGifLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The no-parent variant always inflates with a null root and attachToRoot false.
    return ViewDataBinding.<SeGifLoadingLayoutBinding>inflateInternal(inflater, R.layout.se_gif_loading_layout, null, false, component);
  }

  @Deprecated
  public static SeGifLoadingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the implementation by R.layout.se_gif_loading_layout, and the
    // result is cast to this type.
    return (SeGifLoadingLayoutBinding)ViewDataBinding.bind(component, view, R.layout.se_gif_loading_layout);
  }
}
