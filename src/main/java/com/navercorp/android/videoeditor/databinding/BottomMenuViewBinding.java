/*
 * Abstract binding for the bottom_menu_view layout, holding its center text, close and confirm
 * buttons and a MenuBaseViewModel variable. The static inflate and bind methods delegate to
 * ViewDataBinding, which returns the concrete subclass, such as BottomMenuViewBindingImpl, that
 * implements setViewModel and wires the buttons.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.menu.MenuBaseViewModel;

public abstract class BottomMenuViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView centerText;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageButton confirmBtn;

  /**
   * Only read in this class; a subclass assigns it in setViewModel, and getViewModel returns null
   * until then.
   */
  @Bindable
  protected MenuBaseViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * BottomMenuViewBindingImpl passes 0.
   */
  protected BottomMenuViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView centerText, ImageButton closeBtn, ImageButton confirmBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerText = centerText;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
  }

  public abstract void setViewModel(@Nullable MenuBaseViewModel viewModel);

  @Nullable
  public MenuBaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BottomMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Overloads without a component argument fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the binding component as a plain Object and do the actual
   * inflation.
   */
  @Deprecated
  @NonNull
  public static BottomMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomMenuViewBinding>inflateInternal(inflater, R.layout.bottom_menu_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BottomMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomMenuViewBinding>inflateInternal(inflater, R.layout.bottom_menu_view, null, false, component);
  }

  public static BottomMenuViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomMenuViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from bottom_menu_view and casts the result to this type.
    return (BottomMenuViewBinding)bind(component, view, R.layout.bottom_menu_view);
  }
}
