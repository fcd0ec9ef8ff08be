/*
 * Holds the check mark and color swatch image views of the cover title color item layout, plus the
 * bindable item that drives them. The static factories inflate or bind item_cover_text_color
 * through ViewDataBinding, supplying DataBindingUtil's default component when none is given. A
 * subclass fills the view fields and implements setItem.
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
import com.navercorp.android.videoeditor.menu.covermenu.text.CoverTitleColorItem;

public abstract class ItemCoverTextColorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ImageView imageColor;

  /**
   * Set by the subclass's setItem and returned by getItem; it may be null.
   */
  @Bindable
  protected CoverTitleColorItem mItem;

  /**
   * The Impl passes 1 here, for a single observable slot.
   */
  protected ItemCoverTextColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageCheck, ImageView imageColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCheck = imageCheck;
    this.imageColor = imageColor;
  }

  public abstract void setItem(@Nullable CoverTitleColorItem item);

  @Nullable
  public CoverTitleColorItem getItem() {
    return mItem;
  }

  /**
   * The non-deprecated overloads delegate with DataBindingUtil's default component.
   */
  @NonNull
  public static ItemCoverTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCoverTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCoverTextColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCoverTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCoverTextColorBinding>inflateInternal(inflater, R.layout.item_cover_text_color, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCoverTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached and gets no layout params from one.
    return ViewDataBinding.<ItemCoverTextColorBinding>inflateInternal(inflater, R.layout.item_cover_text_color, null, false, component);
  }

  @Deprecated
  public static ItemCoverTextColorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view, using the item_cover_text_color layout id for the lookup.
    return (ItemCoverTextColorBinding)bind(component, view, R.layout.item_cover_text_color);
  }
}
