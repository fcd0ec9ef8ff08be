/*
 * Declares the typed handle for the se_gp_gif_bucket_list layout, whose container holds three
 * nested bucket item bindings next to a loading view. Unlike the item binding, it has no bindable
 * variables: callers reach into allMedia, images and videos and set a Bucket on each. The concrete
 * subclass wires up the nested bindings so that rebinds and lifecycle changes reach them.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpGifBucketListBinding extends ViewDataBinding {
  /**
   * This field is the nested item binding rather than its view, so callers use allMedia.getRoot()
   * to reach the row's view.
   */
  @NonNull
  public final SeGpGifBucketItemBinding allMedia;

  @NonNull
  public final SeGpGifBucketItemBinding images;

  /**
   * Parent view of the three included item rows.
   */
  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final SELoadingContainerView loadingView;

  @NonNull
  public final SeGpGifBucketItemBinding videos;

  /**
   * _localFieldCount counts the nested bindings the subclass watches: three, one for each included
   * item.
   */
  protected SeGpGifBucketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpGifBucketItemBinding allMedia, SeGpGifBucketItemBinding images,
      LinearLayout itemsContainer, SELoadingContainerView loadingView,
      SeGpGifBucketItemBinding videos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allMedia = allMedia;
    this.images = images;
    this.itemsContainer = itemsContainer;
    this.loadingView = loadingView;
    this.videos = videos;
  }

  @NonNull
  public static SeGpGifBucketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpGifBucketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGifBucketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and does not attach, so the caller must add the returned getRoot()
    // to a parent.
    return ViewDataBinding.<SeGpGifBucketListBinding>inflateInternal(inflater, R.layout.se_gp_gif_bucket_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SeGpGifBucketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpGifBucketListBinding>inflateInternal(inflater, R.layout.se_gp_gif_bucket_list, root, attachToRoot, component);
  }

  public static SeGpGifBucketListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpGifBucketListBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of se_gp_gif_bucket_list; the nested item bindings are created while
    // the views are mapped during this call.
    return (SeGpGifBucketListBinding)bind(component, view, R.layout.se_gp_gif_bucket_list);
  }
}
