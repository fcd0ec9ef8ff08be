/*
 * Binds the se_gp_gif_image_item layout, which nests an included media item binding exposed as
 * base. It also carries two bindable values, a MediaItem and a GifPickerViewModel. A subclass
 * implements the abstract setters and stores the values into the protected fields, and the getters
 * just read those fields back. Factories resolve the layout through ViewDataBinding, using
 * DataBindingUtil's default component when none is given.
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
import com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

public abstract class SeGpGifImageItemBinding extends ViewDataBinding {
  /**
   * Null until setItem runs; getItem returns whatever was last stored here.
   */
  @Bindable
  protected MediaItem mItem;

  @Bindable
  protected GifPickerViewModel mViewModel;

  /**
   * The included layout's own binding, so views inside it are reached through base rather than
   * through fields on this class.
   */
  @NonNull
  public final SeGpMediaItemBinding base;

  protected SeGpGifImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpMediaItemBinding base) {
    super(_bindingComponent, _root, _localFieldCount);
    this.base = base;
  }

  /**
   * The subclass does the storing, and getItem reads mItem directly, so it sees only what that
   * implementation wrote.
   */
  public abstract void setItem(@Nullable MediaItem item);

  @Nullable
  public MediaItem getItem() {
    return mItem;
  }

  /**
   * Pairs with getViewModel the same way setItem pairs with getItem, through mViewModel.
   */
  public abstract void setViewModel(@Nullable GifPickerViewModel viewModel);

  @Nullable
  public GifPickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeGpGifImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpGifImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeGpGifImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGifImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpGifImageItemBinding>inflateInternal(inflater, R.layout.se_gp_gif_image_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeGpGifImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeGpGifImageItemBinding>inflateInternal(inflater, R.layout.se_gp_gif_image_item, null, false, component);
  }

  @Deprecated
  public static SeGpGifImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding to build for view, and the result is cast to this type.
    return (SeGpGifImageItemBinding)bind(component, view, R.layout.se_gp_gif_image_item);
  }
}
