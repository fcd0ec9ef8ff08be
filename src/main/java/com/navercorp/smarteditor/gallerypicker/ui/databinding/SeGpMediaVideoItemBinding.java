/*
 * Declares the typed binding for the video grid cell layout. It exposes the included base item
 * binding, the two video badge icons, and the bindable item and view model. The static inflate and
 * bind methods resolve the layout through ViewDataBinding, which returns the concrete subclass
 * that fills these fields and implements the setters.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

/**
 * Subclasses must store the item and view model in the protected fields and schedule a rebind; the
 * getters only read those fields back.
 */
public abstract class SeGpMediaVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final SeGpMediaItemBinding base;

  @NonNull
  public final ImageView video360Icon;

  @NonNull
  public final ImageView videoIcon;

  @Bindable
  protected MediaItem mItem;

  @Bindable
  protected GalleryPickerViewModel mViewModel;

  /**
   * Views arrive already found, so the constructor only stores them after the base class registers
   * the given number of observable local fields.
   */
  protected SeGpMediaVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpMediaItemBinding base, ImageView video360Icon, ImageView videoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.base = base;
    this.video360Icon = video360Icon;
    this.videoIcon = videoIcon;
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
   * Uses the default binding component; attachToRoot decides whether the inflated view is added to
   * root.
   */
  @NonNull
  public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpMediaVideoItemBinding>inflateInternal(inflater, R.layout.se_gp_media_video_item, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeGpMediaVideoItemBinding>inflateInternal(inflater, R.layout.se_gp_media_video_item, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast assumes the view came from the video item
   * layout.
   */
  public static SeGpMediaVideoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpMediaVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SeGpMediaVideoItemBinding)bind(component, view, R.layout.se_gp_media_video_item);
  }
}
