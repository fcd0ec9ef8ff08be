/*
 * Declares the data-binding API for the item_text_transparent_color layout: two image views, a
 * @Bindable TransparentColorItem and factory methods. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout's resource ID. The overloads without a
 * component use DataBindingUtil.getDefaultComponent. ItemTextTransparentColorBindingImpl fills in
 * setItem and the view updates.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.menu.text.submenu.color.TransparentColorItem;

public abstract class ItemTextTransparentColorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView textColor;

  @NonNull
  public final ImageView transparentImageCheck;

  /**
   * Only the subclass's setItem writes this field; getItem just returns it, and it may be null.
   */
  @Bindable
  protected TransparentColorItem mItem;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass can watch at
   * once.
   */
  protected ItemTextTransparentColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView textColor, ImageView transparentImageCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textColor = textColor;
    this.transparentImageCheck = transparentImageCheck;
  }

  /**
   * Implementations must store the item and schedule a rebind so that the views follow it.
   */
  public abstract void setItem(@Nullable TransparentColorItem item);

  @Nullable
  public TransparentColorItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTextTransparentColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTextTransparentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextTransparentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag give a binding whose root is not attached to any view
    // group.
    return ViewDataBinding.<ItemTextTransparentColorBinding>inflateInternal(inflater, R.layout.item_text_transparent_color, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemTextTransparentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, inflateInternal adds the root to parent.
    return ViewDataBinding.<ItemTextTransparentColorBinding>inflateInternal(inflater, R.layout.item_text_transparent_color, parent, attachToParent, component);
  }

  public static ItemTextTransparentColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextTransparentColorBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view must have been inflated from item_text_transparent_color for
    // the returned binding to be this type.
    return (ItemTextTransparentColorBinding)bind(component, view, R.layout.item_text_transparent_color);
  }
}
