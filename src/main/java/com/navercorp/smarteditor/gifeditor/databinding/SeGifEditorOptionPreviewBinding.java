/*
 * Abstract data-binding class for the option preview layout. It holds the MotionLayout root and
 * the preview LinearLayout, keeps the bound GifOption variable, and offers static inflate and bind
 * factories. Every factory delegates, directly or through an overload, to
 * ViewDataBinding.inflateInternal or bind with this layout's resource id. When no component is
 * given, it passes DataBindingUtil's default component. A subclass implements setOption.
 */
package com.navercorp.smarteditor.gifeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gifeditor.R;
import com.navercorp.smarteditor.gifeditor.editor.options.GifOption;

public abstract class SeGifEditorOptionPreviewBinding extends ViewDataBinding {
  @NonNull
  public final MotionLayout optionPreview;

  @NonNull
  public final LinearLayout preview;

  /**
   * Written by the subclass's setOption. getOption returns it, and it is null until an option is
   * set.
   */
  @Bindable
  protected GifOption mOption;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks for change events.
   */
  protected SeGifEditorOptionPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout optionPreview, LinearLayout preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionPreview = optionPreview;
    this.preview = preview;
  }

  public abstract void setOption(@Nullable GifOption option);

  @Nullable
  public GifOption getOption() {
    return mOption;
  }

  @NonNull
  public static SeGifEditorOptionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGifEditorOptionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGifEditorOptionPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGifEditorOptionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGifEditorOptionPreviewBinding>inflateInternal(inflater, R.layout.se_gif_editor_option_preview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeGifEditorOptionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeGifEditorOptionPreviewBinding>inflateInternal(inflater, R.layout.se_gif_editor_option_preview, null, false, component);
  }

  @Deprecated
  public static SeGifEditorOptionPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view using the preview layout id, then casts it
    // to this abstract type.
    return (SeGifEditorOptionPreviewBinding)bind(component, view, R.layout.se_gif_editor_option_preview);
  }
}
