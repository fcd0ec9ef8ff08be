/*
 * Declares the typed binding for the shared media-item cell. It exposes the attached indicator,
 * the checkbox frame, the container and the thumbnail views, and holds three nullable inputs: the
 * selectable count, the selected order number and the attached flag. SeGpMediaItemBindingImpl
 * implements their abstract setters, and the image item binding feeds the first two. The static
 * helpers inflate or bind R.layout.se_gp_media_item and default to DataBindingUtil's default
 * component.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpMediaItemBinding extends ViewDataBinding {
  /**
   * Shown by the implementation only for an attached item whose selected number is not positive.
   */
  @NonNull
  public final View attachedIndicator;

  /**
   * Looked up by id; no expression in the implementation touches it or the thumbnail.
   */
  @NonNull
  public final FrameLayout checkbox;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Boxed so that null can be stored; the implementation reads a null count as not greater than 1.
   */
  @Bindable
  protected Integer mSelectableCount;

  /**
   * 1-based selection order; 0, negative or null means not selected.
   */
  @Bindable
  protected Integer mSelectedNumber;

  /**
   * Null is treated as false.
   */
  @Bindable
  protected Boolean mIsAttached;

  /**
   * The four views are stored as given; the implementation casts them from its mapped binding
   * array.
   */
  protected SeGpMediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View attachedIndicator, FrameLayout checkbox, ConstraintLayout container, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachedIndicator = attachedIndicator;
    this.checkbox = checkbox;
    this.container = container;
    this.thumbnail = thumbnail;
  }

  public abstract void setSelectableCount(@Nullable Integer selectableCount);

  @Nullable
  public Integer getSelectableCount() {
    return mSelectableCount;
  }

  public abstract void setSelectedNumber(@Nullable Integer selectedNumber);

  @Nullable
  public Integer getSelectedNumber() {
    return mSelectedNumber;
  }

  public abstract void setIsAttached(@Nullable Boolean isAttached);

  @Nullable
  public Boolean getIsAttached() {
    return mIsAttached;
  }

  /**
   * Inflates se_gp_media_item under root, attaching it only when attachToRoot is true, with the
   * default binding component.
   */
  @NonNull
  public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpMediaItemBinding>inflateInternal(inflater, R.layout.se_gp_media_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeGpMediaItemBinding>inflateInternal(inflater, R.layout.se_gp_media_item, null, false, component);
  }

  public static SeGpMediaItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes that view was inflated from se_gp_media_item.
   */
  @Deprecated
  public static SeGpMediaItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SeGpMediaItemBinding)bind(component, view, R.layout.se_gp_media_item);
  }
}
