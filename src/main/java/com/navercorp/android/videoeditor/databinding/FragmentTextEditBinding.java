/*
 * Declares the eleven views of the text-edit layout as final fields, among them a
 * VideoEditorEditText, a TextLayerLayout and a Group, along with a slot for a TextEditViewModel.
 * The static inflate and bind methods pass the fragment_text_edit resource to ViewDataBinding,
 * using DataBindingUtil's default component unless one is given, and a concrete subclass
 * implements setViewModel. getViewModel returns null until a view model has been set.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.menu.text.TextLayerLayout;
import com.navercorp.android.videoeditor.menu.text.VideoEditorEditText;
import com.navercorp.android.videoeditor.menu.text.edit.TextEditViewModel;

public abstract class FragmentTextEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton alignButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageButton boldButton;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageButton confirmBtn;

  @NonNull
  public final ConstraintLayout editorBottom;

  /**
   * A ConstraintLayout Group, which applies its visibility to every view it references rather than
   * drawing anything itself.
   */
  @NonNull
  public final Group editorGroup;

  @NonNull
  public final ConstraintLayout editorPreviewLayout;

  @NonNull
  public final VideoEditorEditText editorText;

  @NonNull
  public final ConstraintLayout editorTools;

  @NonNull
  public final TextLayerLayout textLayerLayout;

  @Bindable
  protected TextEditViewModel mViewModel;

  /**
   * Views arrive in this fixed parameter order, and several share a type, such as five ImageButton
   * and ConstraintLayout arguments. Swapping two of them would compile but bind the wrong views.
   */
  protected FragmentTextEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton alignButton, ImageView backgroundImage, ImageButton boldButton,
      ImageButton closeBtn, ImageButton confirmBtn, ConstraintLayout editorBottom,
      Group editorGroup, ConstraintLayout editorPreviewLayout, VideoEditorEditText editorText,
      ConstraintLayout editorTools, TextLayerLayout textLayerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alignButton = alignButton;
    this.backgroundImage = backgroundImage;
    this.boldButton = boldButton;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.editorBottom = editorBottom;
    this.editorGroup = editorGroup;
    this.editorPreviewLayout = editorPreviewLayout;
    this.editorText = editorText;
    this.editorTools = editorTools;
    this.textLayerLayout = textLayerLayout;
  }

  public abstract void setViewModel(@Nullable TextEditViewModel viewModel);

  @Nullable
  public TextEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component as a plain Object; every other overload reaches
   * one of them by passing the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTextEditBinding>inflateInternal(inflater, R.layout.fragment_text_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTextEditBinding>inflateInternal(inflater, R.layout.fragment_text_edit, null, false, component);
  }

  /**
   * Binds an already-inflated fragment_text_edit view and casts the result to this type.
   */
  public static FragmentTextEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTextEditBinding)bind(component, view, R.layout.fragment_text_edit);
  }
}
