/*
 * Declares the data-binding access to layout_color_config: nine views, among them two
 * VideoEditorSeekbar controls, a color RecyclerView and a constraint Group, plus a @Bindable
 * TextColorViewModel. The inflate and bind overloads all route to ViewDataBinding.inflateInternal
 * or bind with this layout's resource ID. When no component is passed they use
 * DataBindingUtil.getDefaultComponent. A concrete subclass must implement setViewModel, which is
 * how the view model reaches the views.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar;
import com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorViewModel;

public abstract class LayoutColorConfigBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton color;

  /**
   * A constraint Group: changing its visibility applies to every view it references.
   */
  @NonNull
  public final Group colorEditGroup;

  @NonNull
  public final TextView colorIntensityText;

  /**
   * The list of color choices.
   */
  @NonNull
  public final RecyclerView colorRecyclerview;

  /**
   * This seek bar and outLineSeekBar are the two slider controls in the layout.
   */
  @NonNull
  public final VideoEditorSeekbar colorSeekBar;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final ImageView diagonalLineText;

  @NonNull
  public final ConstraintLayout layoutColorAdjust;

  @NonNull
  public final VideoEditorSeekbar outLineSeekBar;

  /**
   * Only the subclass's setViewModel writes this field; getViewModel returns it as is, and it may
   * be null.
   */
  @Bindable
  protected TextColorViewModel mViewModel;

  /**
   * The views arrive in the order of the parameter list and are stored one-to-one.
   * _localFieldCount tells the base class how many observables the subclass may watch.
   */
  protected LayoutColorConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton color, Group colorEditGroup, TextView colorIntensityText,
      RecyclerView colorRecyclerview, VideoEditorSeekbar colorSeekBar, TextView colorTitle,
      ImageView diagonalLineText, ConstraintLayout layoutColorAdjust,
      VideoEditorSeekbar outLineSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.colorEditGroup = colorEditGroup;
    this.colorIntensityText = colorIntensityText;
    this.colorRecyclerview = colorRecyclerview;
    this.colorSeekBar = colorSeekBar;
    this.colorTitle = colorTitle;
    this.diagonalLineText = diagonalLineText;
    this.layoutColorAdjust = layoutColorAdjust;
    this.outLineSeekBar = outLineSeekBar;
  }

  /**
   * Implementations decide whether setting the view model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable TextColorViewModel viewModel);

  @Nullable
  public TextColorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutColorConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutColorConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutColorConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root belongs to no view group.
    return ViewDataBinding.<LayoutColorConfigBinding>inflateInternal(inflater, R.layout.layout_color_config, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LayoutColorConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, inflateInternal adds the root to parent.
    return ViewDataBinding.<LayoutColorConfigBinding>inflateInternal(inflater, R.layout.layout_color_config, parent, attachToParent, component);
  }

  public static LayoutColorConfigBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutColorConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view must come from layout_color_config for the returned binding
    // to be this type.
    return (LayoutColorConfigBinding)bind(component, view, R.layout.layout_color_config);
  }
}
