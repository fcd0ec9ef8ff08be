/*
 * Declares the binding for the se_gp_bucket_external_item layout, which carries one ExternalPicker
 * variable. Each inflate overload ends in ViewDataBinding.inflateInternal with this layout id.
 * Each bind overload ends in ViewDataBinding.bind. When no component is passed, DataBindingUtil's
 * default component is used. SeGpBucketExternalItemBindingImpl implements the abstract setter, and
 * the getter only reads the stored field.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker;

public abstract class SeGpBucketExternalItemBinding extends ViewDataBinding {
  /**
   * Written by setExternalPicker and read in executeBindings. Null is allowed and makes the row
   * bind both its drawable and text resource ids as 0.
   */
  @Bindable
  protected ExternalPicker mExternalPicker;

  @NonNull
  public static SeGpBucketExternalItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root and attachToRoot false, LayoutInflater still uses root to build the new
   * view's layout params but does not add the view to it.
   */
  @Deprecated
  @NonNull
  public static SeGpBucketExternalItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    return ViewDataBinding.<SeGpBucketExternalItemBinding>inflateInternal(inflater, R.layout.se_gp_bucket_external_item, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpBucketExternalItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpBucketExternalItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates with no parent, so the returned root is detached and the caller must add it to a
    // view hierarchy.
    return ViewDataBinding.<SeGpBucketExternalItemBinding>inflateInternal(inflater, R.layout.se_gp_bucket_external_item, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from this layout instead of inflating a new one.
   */
  public static SeGpBucketExternalItemBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpBucketExternalItemBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    return (SeGpBucketExternalItemBinding)bind(component, view, R.layout.se_gp_bucket_external_item);
  }

  @Nullable
  public ExternalPicker getExternalPicker() {
    return mExternalPicker;
  }

  /**
   * The implementation stores the value, sets a dirty bit and requests a rebind. Views change on
   * the next binding pass, not inside this call.
   */
  public abstract void setExternalPicker(@Nullable final ExternalPicker externalPicker);

  /**
   * The subclass passes 0 for _localFieldCount, because it observes no fields.
   */
  protected SeGpBucketExternalItemBinding(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
