/*
 * Typed handles for the se_gp_gif_camera_item layout, an icon image and a text label. Every
 * factory ends in a ViewDataBinding call with this layout's id, and the overloads without a
 * component supply DataBindingUtil's default one.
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

public abstract class SeGpGifCameraItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Both views arrive already resolved and are kept in final fields.
   */
  protected SeGpGifCameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public static SeGpGifCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params and, with attachToRoot true, also receives the new
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpGifCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeGpGifCameraItemBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the component overload below casts the result
    // to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGifCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpGifCameraItemBinding>inflateInternal(inflater, R.layout.se_gp_gif_camera_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeGpGifCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the inflated view is left detached.
    return ViewDataBinding.<SeGpGifCameraItemBinding>inflateInternal(inflater, R.layout.se_gp_gif_camera_item, null, false, component);
  }

  @Deprecated
  public static SeGpGifCameraItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SeGpGifCameraItemBinding)bind(component, view, R.layout.se_gp_gif_camera_item);
  }
}
