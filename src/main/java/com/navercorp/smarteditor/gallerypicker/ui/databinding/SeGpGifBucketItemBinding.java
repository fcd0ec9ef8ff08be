/*
 * Declares the typed handle for the se_gp_gif_bucket_item layout: two text views and one bindable
 * Bucket. The subclass fills the views and implements setBucket, which drives the text shown.
 * getBucket returns the last value set, or null. Instances come from inflate or bind, and each
 * uses DataBindingUtil's default component unless one is passed.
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

import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket;
import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpGifBucketItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final TextView name;

  /**
   * The bucket whose name and media count the item displays; it is written through the subclass's
   * setBucket.
   */
  @Bindable
  protected Bucket mBucket;

  /**
   * Parameters arrive in declaration order, count before name, even though the subclass takes them
   * from array slots 2 and 1 respectively.
   */
  protected SeGpGifBucketItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.name = name;
  }

  /**
   * Implementations store the bucket and schedule a rebind so that both text views refresh.
   */
  public abstract void setBucket(@Nullable Bucket bucket);

  @Nullable
  public Bucket getBucket() {
    return mBucket;
  }

  @NonNull
  public static SeGpGifBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root, but the returned object is
    // still this binding, not the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpGifBucketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGifBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, the inflated item has no parent layout params until a container adds it.
    return ViewDataBinding.<SeGpGifBucketItemBinding>inflateInternal(inflater, R.layout.se_gp_gif_bucket_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SeGpGifBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpGifBucketItemBinding>inflateInternal(inflater, R.layout.se_gp_gif_bucket_item, root, attachToRoot, component);
  }

  public static SeGpGifBucketItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpGifBucketItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on an already inflated se_gp_gif_bucket_item root view instead of inflating a new one.
    return (SeGpGifBucketItemBinding)bind(component, view, R.layout.se_gp_gif_bucket_item);
  }
}
