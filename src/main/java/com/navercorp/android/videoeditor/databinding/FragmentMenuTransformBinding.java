/*
 * Typed handle for the transform menu layout, exposing the bottom menu view and four buttons as
 * final fields plus one bindable view model. Static factories either inflate
 * fragment_menu_transform or bind a view already inflated from it, both using the default
 * component unless one is given. The subclass receives the located views in its constructor and
 * implements setViewModel, which decides how the model and the button clicks are wired.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.menu.BottomMenuView;
import com.navercorp.android.videoeditor.menu.transform.TransformMenuViewModel;

public abstract class FragmentMenuTransformBinding extends ViewDataBinding {

  @NonNull
  public final BottomMenuView bottomLayout;

  @NonNull
  public final Button fitBtn;

  @NonNull
  public final Button horizontalReverseBtn;

  @NonNull
  public final Button rotationBtn;

  @NonNull
  public final Button verticalReverseBtn;

  /**
   * Read through getViewModel and assigned only by the subclass setter.
   */
  @Bindable
  protected TransformMenuViewModel mViewModel;

  /**
   * The views arrive already located, and _localFieldCount sizes the base class's table of
   * observed fields.
   */
  protected FragmentMenuTransformBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomMenuView bottomLayout, Button fitBtn, Button horizontalReverseBtn, Button rotationBtn,
      Button verticalReverseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.fitBtn = fitBtn;
    this.horizontalReverseBtn = horizontalReverseBtn;
    this.rotationBtn = rotationBtn;
    this.verticalReverseBtn = verticalReverseBtn;
  }

  public abstract void setViewModel(@Nullable TransformMenuViewModel viewModel);

  @Nullable
  public TransformMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMenuTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentMenuTransformBinding>inflateInternal(inflater, R.layout.fragment_menu_transform, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMenuTransformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment.
    return ViewDataBinding.<FragmentMenuTransformBinding>inflateInternal(inflater, R.layout.fragment_menu_transform, null, false, component);
  }

  public static FragmentMenuTransformBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuTransformBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view inflated from fragment_menu_transform and casts it
    // to this type.
    return (FragmentMenuTransformBinding)bind(component, view, R.layout.fragment_menu_transform);
  }
}
