/*
 * Holds typed handles to the se_gp_fast_scroller views: a handle container with a base image, and
 * a label wrapped in a card. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * ViewDataBinding with this layout's id. The constructor is protected, so instances come from
 * these factories.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpFastScrollerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView baseHandler;

  @NonNull
  public final ConstraintLayout handler;

  @NonNull
  public final TextView label;

  @NonNull
  public final CardView labelContainer;

  /**
   * Views arrive already resolved from the root and are kept in final fields, so they stay fixed
   * for the binding's lifetime.
   */
  protected SeGpFastScrollerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView baseHandler, ConstraintLayout handler, TextView label, CardView labelContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseHandler = baseHandler;
    this.handler = handler;
    this.label = label;
    this.labelContainer = labelContainer;
  }

  @NonNull
  public static SeGpFastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout params, and with attachToRoot true it also receives
    // the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpFastScrollerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeGpFastScrollerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpFastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding ViewDataBinding builds; with a null root the new view has
    // no parent.
    return ViewDataBinding.<SeGpFastScrollerBinding>inflateInternal(inflater, R.layout.se_gp_fast_scroller, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeGpFastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeGpFastScrollerBinding>inflateInternal(inflater, R.layout.se_gp_fast_scroller, null, false, component);
  }

  @Deprecated
  public static SeGpFastScrollerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the layout-id lookup is cast to this type before it is returned.
    return (SeGpFastScrollerBinding)bind(component, view, R.layout.se_gp_fast_scroller);
  }
}
