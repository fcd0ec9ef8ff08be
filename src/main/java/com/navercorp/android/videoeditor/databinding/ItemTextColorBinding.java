/*
 * Exposes the check mark and color image views of the text color item layout, along with two
 * bindable variables, an item and a view model. The static inflate and bind factories go through
 * ViewDataBinding with the item_text_color layout, filling in DataBindingUtil's default component
 * when none is passed. A subclass assigns the views and implements both setters. The getters
 * return whatever was last stored, possibly null.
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
import com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorItem;
import com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorViewModel;

public abstract class ItemTextColorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ImageView imageColor;

  /**
   * Set by the subclass's setItem and returned by getItem.
   */
  @Bindable
  protected TextColorItem mItem;

  /**
   * Set by the subclass's setViewModel and returned by getViewModel.
   */
  @Bindable
  protected TextColorViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observable slots.
   */
  protected ItemTextColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageCheck, ImageView imageColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCheck = imageCheck;
    this.imageColor = imageColor;
  }

  public abstract void setItem(@Nullable TextColorItem item);

  @Nullable
  public TextColorItem getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable TextColorViewModel viewModel);

  @Nullable
  public TextColorViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The non-deprecated factories forward to the deprecated ones below with the default component.
   */
  @NonNull
  public static ItemTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTextColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_text_color through inflateInternal; when attachToRoot is true the view is
    // added to root.
    return ViewDataBinding.<ItemTextColorBinding>inflateInternal(inflater, R.layout.item_text_color, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTextColorBinding>inflateInternal(inflater, R.layout.item_text_color, null, false, component);
  }

  @Deprecated
  public static ItemTextColorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view from item_text_color through the base class's lookup by layout id.
    return (ItemTextColorBinding)bind(component, view, R.layout.item_text_color);
  }
}
