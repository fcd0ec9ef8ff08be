/*
 * Declares the typed binding for the image media-item layout. It exposes the included common
 * media-item binding as base and holds the item and view-model variables, whose abstract setters
 * SeGpMediaImageItemBindingImpl implements. Each static inflate and bind helper resolves to
 * R.layout.se_gp_media_image_item, and the shorter overloads pass DataBindingUtil's default
 * component.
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

import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

public abstract class SeGpMediaImageItemBinding extends ViewDataBinding {
  /**
   * Binding of the included se_gp_media_item layout; the implementation pushes the attachable
   * count and selection order into it and runs its bindings after its own.
   */
  @NonNull
  public final SeGpMediaItemBinding base;

  /**
   * Last value passed to setItem; getItem returns it as stored, so it may be null.
   */
  @Bindable
  protected MediaItem mItem;

  @Bindable
  protected GalleryPickerViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; base is stored as
   * given and exposed unchanged.
   */
  protected SeGpMediaImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpMediaItemBinding base) {
    super(_bindingComponent, _root, _localFieldCount);
    this.base = base;
  }

  public abstract void setItem(@Nullable MediaItem item);

  @Nullable
  public MediaItem getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable GalleryPickerViewModel viewModel);

  @Nullable
  public GalleryPickerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates se_gp_media_image_item under root, attaching it only when attachToRoot is true, with
   * the default binding component.
   */
  @NonNull
  public static SeGpMediaImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpMediaImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpMediaImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpMediaImageItemBinding>inflateInternal(inflater, R.layout.se_gp_media_image_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeGpMediaImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeGpMediaImageItemBinding>inflateInternal(inflater, R.layout.se_gp_media_image_item, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast in the overload below assumes that view came
   * from se_gp_media_image_item.
   */
  public static SeGpMediaImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpMediaImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SeGpMediaImageItemBinding)bind(component, view, R.layout.se_gp_media_image_item);
  }
}
