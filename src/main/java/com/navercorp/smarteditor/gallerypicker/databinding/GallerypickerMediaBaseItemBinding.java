/*
 * Declares the binding for the gallerypicker_media_base_item layout, exposing its selection frame
 * and thumbnail views plus a bindable GalleryViewItem. It is embedded in the image item layout,
 * where the parent binding passes its own item to setItem and runs this binding's pending work
 * during its own pass. The static factories inflate or bind the layout and return it typed as this
 * class.
 */
package com.navercorp.smarteditor.gallerypicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem;

public abstract class GallerypickerMediaBaseItemBinding extends ViewDataBinding {
  /**
   * Both view references are set once by the constructor and are marked non-null.
   */
  @NonNull
  public final FrameLayout galleryItemSelect;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Last value given to setItem; may be null.
   */
  @Bindable
  protected GalleryViewItem mItem;

  protected GallerypickerMediaBaseItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout galleryItemSelect, ImageView thumbnail) {
    // The local field count tells the base class how many observables a subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.galleryItemSelect = galleryItemSelect;
    this.thumbnail = thumbnail;
  }

  public abstract void setItem(@Nullable GalleryViewItem item);

  @Nullable
  public GalleryViewItem getItem() {
    return mItem;
  }

  @NonNull
  public static GallerypickerMediaBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; root gives layout parameters, and the view is added
    // to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GallerypickerMediaBaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GallerypickerMediaBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (GallerypickerMediaBaseItemBinding)ViewDataBinding.<GallerypickerMediaBaseItemBinding>inflateInternal(inflater, R.layout.gallerypicker_media_base_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GallerypickerMediaBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GallerypickerMediaBaseItemBinding)ViewDataBinding.<GallerypickerMediaBaseItemBinding>inflateInternal(inflater, R.layout.gallerypicker_media_base_item, null, false, component);
  }

  /**
   * For an already inflated gallerypicker_media_base_item tree, as when it is included in another
   * layout.
   */
  public static GallerypickerMediaBaseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GallerypickerMediaBaseItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GallerypickerMediaBaseItemBinding)bind(component, view, R.layout.gallerypicker_media_base_item);
  }
}
