/*
 * Abstract data binding for the se_dialog_common_content layout, holding its title and message
 * TextViews and an SECommonDialogViewModel variable. The static inflate and bind methods obtain
 * the concrete binding from ViewDataBinding by layout id. setViewModel is left to the subclass,
 * which also applies the bound expressions. The overloads without a component argument pass
 * DataBindingUtil's default component and are the non-deprecated entry points.
 */
package com.navercorp.android.smarteditor.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.commons.R;
import com.navercorp.android.smarteditor.commons.dialog.common.SECommonDialogViewModel;

public abstract class SeDialogCommonContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Written only through the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected SECommonDialogViewModel mViewModel;

  protected SeDialogCommonContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.title = title;
  }

  @Nullable
  public SECommonDialogViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable SECommonDialogViewModel viewModel);

  @NonNull
  public static SeDialogCommonContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeDialogCommonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeDialogCommonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the views detached: the root is null and attachToRoot is false.
    return ViewDataBinding.<SeDialogCommonContentBinding>inflateInternal(inflater, R.layout.se_dialog_common_content, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SeDialogCommonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which concrete binding ViewDataBinding builds for these views.
    return ViewDataBinding.<SeDialogCommonContentBinding>inflateInternal(inflater, R.layout.se_dialog_common_content, root, attachToRoot, component);
  }

  public static SeDialogCommonContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeDialogCommonContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding for this layout id, so the
    // view should be the root of se_dialog_common_content.
    return (SeDialogCommonContentBinding)bind(component, view, R.layout.se_dialog_common_content);
  }
}
