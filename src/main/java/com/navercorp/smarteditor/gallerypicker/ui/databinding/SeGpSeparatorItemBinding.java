/*
 * Declares the typed binding for the separator row layout: handles to its primary and secondary
 * text views and the bindable strings shown in them. The static inflate and bind methods resolve
 * the layout through ViewDataBinding, which returns the concrete subclass that implements the
 * setters.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;

/**
 * Subclasses store the strings in the protected fields and schedule a rebind; the getters return
 * the fields as last set.
 */
public abstract class SeGpSeparatorItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  @Bindable
  protected String mPrimaryText;

  @Bindable
  protected String mSecondaryText;

  /**
   * Views arrive already found, so the constructor only stores them.
   */
  protected SeGpSeparatorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primary, TextView secondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primary = primary;
    this.secondary = secondary;
  }

  public abstract void setPrimaryText(@Nullable String primaryText);

  @Nullable
  public String getPrimaryText() {
    return mPrimaryText;
  }

  public abstract void setSecondaryText(@Nullable String secondaryText);

  @Nullable
  public String getSecondaryText() {
    return mSecondaryText;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root; the default binding component
   * is used.
   */
  @NonNull
  public static SeGpSeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpSeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpSeparatorItemBinding>inflateInternal(inflater, R.layout.se_gp_separator_item, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpSeparatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpSeparatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<SeGpSeparatorItemBinding>inflateInternal(inflater, R.layout.se_gp_separator_item, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast assumes the view came from the separator
   * layout.
   */
  public static SeGpSeparatorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpSeparatorItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SeGpSeparatorItemBinding)bind(component, view, R.layout.se_gp_separator_item);
  }
}
