/*
 * Declares the typed view references and the EditorViewModel slot for the editor screen layout,
 * along with static factories that inflate or bind that layout. Each factory without a component
 * argument passes DataBindingUtil's default component to its deprecated twin. That twin calls
 * ViewDataBinding with R.layout.se_gif_fragment_editor and casts the result to this type.
 * setViewModel stays abstract, so storing the view model and refreshing views is left to a
 * subclass.
 */
package com.navercorp.smarteditor.gifeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gifeditor.R;
import com.navercorp.smarteditor.gifeditor.editor.EditorViewModel;

public abstract class SeGifFragmentEditorBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ConstraintLayout bottomControls;

  @NonNull
  public final LinearLayout bottomEditingControls;

  @NonNull
  public final ImageButton finishBtn;

  @NonNull
  public final FrameLayout frameStreamController;

  @NonNull
  public final LinearLayout frameStreamPreview;

  @NonNull
  public final TextView guide;

  /**
   * This member and optionPreviewLayout are bindings of nested layouts, not plain views, so their
   * own views are reached through them.
   */
  @NonNull
  public final SeGifLoadingLayoutBinding loadingLayout;

  @NonNull
  public final FrameLayout loadingLayoutBackground;

  @NonNull
  public final View notSelectedAreaLeft;

  @NonNull
  public final View notSelectedAreaRight;

  @NonNull
  public final SeGifEditorOptionPreviewBinding optionPreviewLayout;

  @NonNull
  public final ImageView previewAnimation;

  @NonNull
  public final ConstraintLayout previewAnimationContainer;

  @NonNull
  public final View selectedArea;

  @NonNull
  public final ImageView selectionHandlerEnd;

  @NonNull
  public final ImageView selectionHandlerStart;

  /**
   * Held here so getViewModel can return it; only a subclass's setViewModel assigns it.
   */
  @Bindable
  protected EditorViewModel mViewModel;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observed fields the subclass
   * registers; each view reference is stored once and is final.
   */
  protected SeGifFragmentEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backBtn, ConstraintLayout bottomControls, LinearLayout bottomEditingControls,
      ImageButton finishBtn, FrameLayout frameStreamController, LinearLayout frameStreamPreview,
      TextView guide, SeGifLoadingLayoutBinding loadingLayout, FrameLayout loadingLayoutBackground,
      View notSelectedAreaLeft, View notSelectedAreaRight,
      SeGifEditorOptionPreviewBinding optionPreviewLayout, ImageView previewAnimation,
      ConstraintLayout previewAnimationContainer, View selectedArea,
      ImageView selectionHandlerEnd, ImageView selectionHandlerStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bottomControls = bottomControls;
    this.bottomEditingControls = bottomEditingControls;
    this.finishBtn = finishBtn;
    this.frameStreamController = frameStreamController;
    this.frameStreamPreview = frameStreamPreview;
    this.guide = guide;
    this.loadingLayout = loadingLayout;
    this.loadingLayoutBackground = loadingLayoutBackground;
    this.notSelectedAreaLeft = notSelectedAreaLeft;
    this.notSelectedAreaRight = notSelectedAreaRight;
    this.optionPreviewLayout = optionPreviewLayout;
    this.previewAnimation = previewAnimation;
    this.previewAnimationContainer = previewAnimationContainer;
    this.selectedArea = selectedArea;
    this.selectionHandlerEnd = selectionHandlerEnd;
    this.selectionHandlerStart = selectionHandlerStart;
  }

  public abstract void setViewModel(@Nullable EditorViewModel viewModel);

  @Nullable
  public EditorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeGifFragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any binding adapters come from DataBindingUtil's global
    // setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGifFragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to add the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeGifFragmentEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGifFragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Picks the binding for the editor layout through ViewDataBinding; the type argument only
    // fixes the return type.
    return ViewDataBinding.<SeGifFragmentEditorBinding>inflateInternal(inflater, R.layout.se_gif_fragment_editor, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeGifFragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeGifFragmentEditorBinding>inflateInternal(inflater, R.layout.se_gif_fragment_editor, null, false, component);
  }

  @Deprecated
  public static SeGifFragmentEditorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the editor layout that is passed in here.
    return (SeGifFragmentEditorBinding)bind(component, view, R.layout.se_gif_fragment_editor);
  }
}
