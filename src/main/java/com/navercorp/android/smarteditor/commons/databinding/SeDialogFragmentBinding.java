/*
 * Abstract data binding for the se_dialog_fragment layout, exposing a FrameLayout content
 * container, a divider view, negative and positive button TextViews, and an SEDialogViewModel
 * variable. Its inflate and bind overloads follow the same pattern as the other dialog binding.
 * The versions without a component use DataBindingUtil's default and delegate to the deprecated
 * versions that take a component, which pass the layout id to ViewDataBinding. setViewModel is
 * abstract, so the concrete subclass decides how view model changes reach these views.
 */
package com.navercorp.android.smarteditor.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.commons.R;
import com.navercorp.android.smarteditor.commons.dialog.SEDialogViewModel;

public abstract class SeDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  /**
   * Null until the subclass's setViewModel stores a value; getViewModel only reads this field.
   */
  @Bindable
  protected SEDialogViewModel mViewModel;

  protected SeDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content, View divider, TextView negativeBtn, TextView positiveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.divider = divider;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
  }

  @Nullable
  public SEDialogViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable SEDialogViewModel viewModel);

  @NonNull
  public static SeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need no DataBindingComponent of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the views are created detached from any parent.
    return ViewDataBinding.<SeDialogFragmentBinding>inflateInternal(inflater, R.layout.se_dialog_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeDialogFragmentBinding>inflateInternal(inflater, R.layout.se_dialog_fragment, root, attachToRoot, component);
  }

  public static SeDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeDialogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on ViewDataBinding.bind to choose the binding for this layout id; the cast assumes
    // the view is the root of se_dialog_fragment.
    return (SeDialogFragmentBinding)bind(component, view, R.layout.se_dialog_fragment);
  }
}
