/*
 * Exposes the four views of the cover style list item layout and the two bindable variables, an
 * item and a view model, that feed them. The static inflate and bind factories go through
 * ViewDataBinding with the item_cover_style layout, and a subclass fills the view fields and
 * implements both setters. Callers inflate or bind first, then set the item so the views can be
 * refreshed.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.customview.RoundCornerImageView;
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleItem;
import com.navercorp.android.videoeditor.menu.covermenu.style.CoverStyleViewModel;

public abstract class ItemCoverStyleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutCoverStyleItem;

  @NonNull
  public final View styleItemBorder;

  @NonNull
  public final TextView styleItemText;

  @NonNull
  public final RoundCornerImageView styleItemThumbnail;

  /**
   * Set by the subclass's setItem and read back by getItem and by the bindings; it may be null.
   */
  @Bindable
  protected CoverStyleItem mItem;

  /**
   * Held for getViewModel and set by the subclass's setViewModel; it may be null.
   */
  @Bindable
  protected CoverStyleViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observable slots; the Impl passes 1, for the
   * item's selected flag.
   */
  protected ItemCoverStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutCoverStyleItem, View styleItemBorder, TextView styleItemText,
      RoundCornerImageView styleItemThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCoverStyleItem = layoutCoverStyleItem;
    this.styleItemBorder = styleItemBorder;
    this.styleItemText = styleItemText;
    this.styleItemThumbnail = styleItemThumbnail;
  }

  public abstract void setItem(@Nullable CoverStyleItem item);

  @Nullable
  public CoverStyleItem getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable CoverStyleViewModel viewModel);

  @Nullable
  public CoverStyleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The three non-deprecated factories pass DataBindingUtil's default component to the deprecated
   * overloads below.
   */
  @NonNull
  public static ItemCoverStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCoverStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCoverStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCoverStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_cover_style through inflateInternal and returns the binding for that layout;
    // when attachToRoot is true the view is added to root.
    return ViewDataBinding.<ItemCoverStyleBinding>inflateInternal(inflater, R.layout.item_cover_style, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCoverStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCoverStyleBinding>inflateInternal(inflater, R.layout.item_cover_style, null, false, component);
  }

  @Deprecated
  public static ItemCoverStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was inflated from item_cover_style, using the base class's lookup by
    // layout id.
    return (ItemCoverStyleBinding)bind(component, view, R.layout.item_cover_style);
  }
}
