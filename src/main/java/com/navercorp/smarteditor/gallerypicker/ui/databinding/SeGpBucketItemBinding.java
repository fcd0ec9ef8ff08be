/*
 * Declares the binding for the se_gp_bucket_item layout and exposes its thumbnail ImageView and
 * its name and count TextViews as public final fields. There are no bindable variables, so callers
 * fill these views themselves after inflate or bind. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload in
 * ViewDataBinding.bind. When no component is passed, DataBindingUtil's default component is used.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpBucketItemBinding extends ViewDataBinding {
  @NonNull
  public static SeGpBucketItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpBucketItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With a non-null root and attachToRoot false, LayoutInflater still uses root to build the new
    // view's layout params but does not add the view to it.
    return ViewDataBinding.<SeGpBucketItemBinding>inflateInternal(inflater, R.layout.se_gp_bucket_item, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpBucketItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpBucketItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    return ViewDataBinding.<SeGpBucketItemBinding>inflateInternal(inflater, R.layout.se_gp_bucket_item, null, false, component);
  }

  /**
   * Wraps an existing view from this layout, such as a recycled list row, without inflating it
   * again.
   */
  public static SeGpBucketItemBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpBucketItemBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    return (SeGpBucketItemBinding)bind(component, view, R.layout.se_gp_bucket_item);
  }

  /**
   * Set once in the constructor. The fields are final, so each binding keeps the same view
   * references for its whole lifetime.
   */
  @NonNull
  public final TextView count;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView thumbnail;

  /**
   * The subclass supplies the views from its mapped bindings array, passed in count, name,
   * thumbnail order.
   */
  protected SeGpBucketItemBinding(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount, final TextView count, final TextView name,
      final ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.name = name;
    this.thumbnail = thumbnail;
  }
}
