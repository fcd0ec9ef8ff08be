/*
 * Declares the binding surface for the gallerypicker_image_item layout: a bindable GalleryViewItem
 * kept in mItem, plus static factories that inflate the layout or bind an existing view and return
 * it typed as this class. Callers store an item through the abstract setItem, whose subclass marks
 * the views dirty and schedules a rebind. getItem only reads mItem back.
 */
package com.navercorp.smarteditor.gallerypicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem;

public abstract class GallerypickerImageItemBinding extends ViewDataBinding {
  /**
   * Holds the last value passed to setItem, which may be null when no item is bound.
   */
  @Bindable
  protected GalleryViewItem mItem;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks through onFieldChange.
   */
  protected GallerypickerImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable GalleryViewItem item);

  @Nullable
  public GalleryViewItem getItem() {
    return mItem;
  }

  @NonNull
  public static GallerypickerImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; when attachToRoot is false, root only supplies layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GallerypickerImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned view stays detached and gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GallerypickerImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (GallerypickerImageItemBinding)ViewDataBinding.<GallerypickerImageItemBinding>inflateInternal(inflater, R.layout.gallerypicker_image_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GallerypickerImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GallerypickerImageItemBinding)ViewDataBinding.<GallerypickerImageItemBinding>inflateInternal(inflater, R.layout.gallerypicker_image_item, null, false, component);
  }

  /**
   * Binds views already inflated from gallerypicker_image_item instead of inflating a new tree.
   */
  public static GallerypickerImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GallerypickerImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GallerypickerImageItemBinding)bind(component, view, R.layout.gallerypicker_image_item);
  }
}
