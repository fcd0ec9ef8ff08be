/*
 * Declares typed view handles for the se_gp_dialog_attach_image layout: a message area with a
 * loading label, and a progress area with a bar and two count labels. Each static factory funnels
 * into ViewDataBinding's inflateInternal or bind with this layout's id. The overloads without a
 * component fill in DataBindingUtil's default component. The constructor is protected, so
 * instances come from these factories with every view already resolved.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpDialogAttachImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView dotLoading;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView progressedCount;

  @NonNull
  public final TextView totalImageCount;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view arrives already resolved and
   * is stored as given in a final field, so the handles never change for the binding's lifetime.
   */
  protected SeGpDialogAttachImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dotLoading, TextView message, ConstraintLayout messageLayout,
      ConstraintLayout progressLayout, ProgressBar progressbar, TextView progressedCount,
      TextView totalImageCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotLoading = dotLoading;
    this.message = message;
    this.messageLayout = messageLayout;
    this.progressLayout = progressLayout;
    this.progressbar = progressbar;
    this.progressedCount = progressedCount;
    this.totalImageCount = totalImageCount;
  }

  @NonNull
  public static SeGpDialogAttachImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; a non-null root supplies layout params and, with attachToRoot
    // true, also receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpDialogAttachImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeGpDialogAttachImageBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpDialogAttachImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpDialogAttachImageBinding>inflateInternal(inflater, R.layout.se_gp_dialog_attach_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeGpDialogAttachImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attach, the new view has no parent and no layout params from a
    // container.
    return ViewDataBinding.<SeGpDialogAttachImageBinding>inflateInternal(inflater, R.layout.se_gp_dialog_attach_image, null, false, component);
  }

  @Deprecated
  public static SeGpDialogAttachImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view, and the result is cast
    // to this type.
    return (SeGpDialogAttachImageBinding)bind(component, view, R.layout.se_gp_dialog_attach_image);
  }
}
