/*
 * Declares the views of the text-color layout as final fields, along with a slot for a
 * TextColorViewModel, and leaves setViewModel to a concrete subclass. Every static inflate and
 * bind method passes the fragment_text_color layout resource to ViewDataBinding and casts the
 * result to this type. The non-deprecated overloads supply DataBindingUtil's default component
 * themselves.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.menu.text.TextLayerLayout;
import com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorConfigLayout;
import com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorViewModel;

public abstract class FragmentTextColorBinding extends ViewDataBinding {
  @NonNull
  public final TextView centerText;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageButton confirmBtn;

  @NonNull
  public final TextColorConfigLayout layoutBgColorConfig;

  @NonNull
  public final TextColorConfigLayout layoutOutlineColorConfig;

  @NonNull
  public final TextColorConfigLayout layoutTextColorConfig;

  @NonNull
  public final ImageView playingImage;

  @NonNull
  public final ConstraintLayout textColorBottomLayout;

  @NonNull
  public final TextLayerLayout textLayerLayout;

  @Bindable
  protected TextColorViewModel mViewModel;

  /**
   * The subclass supplies the views in this fixed parameter order. Two views of the same type
   * passed in swapped positions would still compile but would bind the wrong views.
   */
  protected FragmentTextColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView centerText, ImageButton closeBtn, ImageButton confirmBtn,
      TextColorConfigLayout layoutBgColorConfig, TextColorConfigLayout layoutOutlineColorConfig,
      TextColorConfigLayout layoutTextColorConfig, ImageView playingImage,
      ConstraintLayout textColorBottomLayout, TextLayerLayout textLayerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerText = centerText;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.layoutBgColorConfig = layoutBgColorConfig;
    this.layoutOutlineColorConfig = layoutOutlineColorConfig;
    this.layoutTextColorConfig = layoutTextColorConfig;
    this.playingImage = playingImage;
    this.textColorBottomLayout = textColorBottomLayout;
    this.textLayerLayout = textLayerLayout;
  }

  public abstract void setViewModel(@Nullable TextColorViewModel viewModel);

  @Nullable
  public TextColorViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Passes root and attachToRoot through unchanged. With attachToRoot true, the inflated layout is
   * added to root.
   */
  @NonNull
  public static FragmentTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, as the overload below shows by passing null and
   * false.
   */
  @NonNull
  public static FragmentTextColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTextColorBinding>inflateInternal(inflater, R.layout.fragment_text_color, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTextColorBinding>inflateInternal(inflater, R.layout.fragment_text_color, null, false, component);
  }

  /**
   * Binds a view that is already inflated from this layout, using the default component.
   */
  public static FragmentTextColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextColorBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTextColorBinding)bind(component, view, R.layout.fragment_text_color);
  }
}
