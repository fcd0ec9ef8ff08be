/*
 * Declares the binding for the gallerypicker_layout_gnb bar: public references to the bar's labels
 * and arrow, plus a bindable GalleryPickerActivity.ClickHandler. The static factories inflate the
 * layout or bind an existing view and return it typed as this class. setClickHandler is left to
 * the subclass, which routes the labels' clicks to the stored handler. getClickHandler only
 * returns it.
 */
package com.navercorp.smarteditor.gallerypicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerActivity;

public abstract class GallerypickerLayoutGnbBinding extends ViewDataBinding {
  /**
   * View references are final and are assigned once by the constructor from the mapped view slots.
   */
  @NonNull
  public final TextView gallerypickerGnbAttach;

  @NonNull
  public final ImageView gallerypickerGnbBucketArrow;

  @NonNull
  public final TextView gallerypickerGnbBucketName;

  @NonNull
  public final TextView gallerypickerGnbClose;

  /**
   * Last handler passed to setClickHandler; while it is null, clicks on the bar do nothing.
   */
  @Bindable
  protected GalleryPickerActivity.ClickHandler mClickHandler;

  protected GallerypickerLayoutGnbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView gallerypickerGnbAttach, ImageView gallerypickerGnbBucketArrow,
      TextView gallerypickerGnbBucketName, TextView gallerypickerGnbClose) {
    // The subclass passes zero here because the bar has no observable fields; the views arrive
    // already resolved.
    super(_bindingComponent, _root, _localFieldCount);
    this.gallerypickerGnbAttach = gallerypickerGnbAttach;
    this.gallerypickerGnbBucketArrow = gallerypickerGnbBucketArrow;
    this.gallerypickerGnbBucketName = gallerypickerGnbBucketName;
    this.gallerypickerGnbClose = gallerypickerGnbClose;
  }

  public abstract void setClickHandler(@Nullable GalleryPickerActivity.ClickHandler clickHandler);

  @Nullable
  public GalleryPickerActivity.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static GallerypickerLayoutGnbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; root only supplies layout parameters unless
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GallerypickerLayoutGnbBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GallerypickerLayoutGnbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (GallerypickerLayoutGnbBinding)ViewDataBinding.<GallerypickerLayoutGnbBinding>inflateInternal(inflater, R.layout.gallerypicker_layout_gnb, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GallerypickerLayoutGnbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GallerypickerLayoutGnbBinding)ViewDataBinding.<GallerypickerLayoutGnbBinding>inflateInternal(inflater, R.layout.gallerypicker_layout_gnb, null, false, component);
  }

  /**
   * For a view tree already inflated from gallerypicker_layout_gnb.
   */
  public static GallerypickerLayoutGnbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GallerypickerLayoutGnbBinding bind(@NonNull View view, @Nullable Object component) {
    return (GallerypickerLayoutGnbBinding)bind(component, view, R.layout.gallerypicker_layout_gnb);
  }
}
