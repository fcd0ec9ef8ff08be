/*
 * Exposes the twenty-two views of the fragment_preview layout as typed fields and holds two
 * bindable models, a PreviewViewModel and a VideoEditorViewModel. Each model has its own abstract
 * setter and plain getter. The inflate methods create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from it. Overloads
 * lacking a component fall back to DataBindingUtil.getDefaultComponent(). The concrete subclass
 * supplies every view to the constructor and implements both setters.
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
import com.navercorp.android.videoeditor.VideoEditorViewModel;
import com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar;
import com.navercorp.android.videoeditor.menu.text.TextLayerLayout;
import com.navercorp.android.videoeditor.preview.PreviewLayout;
import com.navercorp.android.videoeditor.preview.PreviewViewModel;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewLayout;
import com.navercorp.android.videosdklib.player.PlayerTextureView;

@SuppressWarnings("unused")
public abstract class FragmentPreviewBinding extends ViewDataBinding {
  /**
   * All view fields are final and declared NonNull, and the constructor is their only assignment,
   * so the set of views cannot change after construction.
   */
  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final CoverPreviewLayout coverPreview;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final ImageButton fullScreenBtn;

  @NonNull
  public final ConstraintLayout fullScreenControlLayout;

  @NonNull
  public final ImageButton fullScreenPlayBtn;

  @NonNull
  public final TextView headerCancelBtn;

  @NonNull
  public final TextView headerDoneBtn;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerSettingBtn;

  @NonNull
  public final ImageButton minimizeBtn;

  @NonNull
  public final ImageButton playBtn;

  @NonNull
  public final VideoEditorSeekbar playSeekbar;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final PlayerTextureView playerView;

  @NonNull
  public final PreviewLayout previewLayout;

  @NonNull
  public final ImageView previewView;

  @NonNull
  public final ImageButton redoBtn;

  @NonNull
  public final TextLayerLayout textLayerLayout;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final TextView transformGuideText;

  @NonNull
  public final ImageButton undoBtn;

  /**
   * Screen-level model slot; it is null until the subclass's setViewModel stores one.
   */
  @Bindable
  protected PreviewViewModel mViewModel;

  /**
   * A second, separate slot for VideoEditorViewModel, stored apart from mViewModel;
   * getGlobalViewModel returns null until one has been set.
   */
  @Bindable
  protected VideoEditorViewModel mGlobalViewModel;

  /**
   * Parameters are assigned to fields by position; swapping two of the same type, such as two
   * ImageButtons, would compile but bind the wrong views.
   */
  protected FragmentPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout controlLayout, CoverPreviewLayout coverPreview, TextView currentTimeText,
      ImageButton fullScreenBtn, ConstraintLayout fullScreenControlLayout,
      ImageButton fullScreenPlayBtn, TextView headerCancelBtn, TextView headerDoneBtn,
      ConstraintLayout headerLayout, TextView headerSettingBtn, ImageButton minimizeBtn,
      ImageButton playBtn, VideoEditorSeekbar playSeekbar, ConstraintLayout playerLayout,
      PlayerTextureView playerView, PreviewLayout previewLayout, ImageView previewView,
      ImageButton redoBtn, TextLayerLayout textLayerLayout, TextView totalTimeText,
      TextView transformGuideText, ImageButton undoBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlLayout = controlLayout;
    this.coverPreview = coverPreview;
    this.currentTimeText = currentTimeText;
    this.fullScreenBtn = fullScreenBtn;
    this.fullScreenControlLayout = fullScreenControlLayout;
    this.fullScreenPlayBtn = fullScreenPlayBtn;
    this.headerCancelBtn = headerCancelBtn;
    this.headerDoneBtn = headerDoneBtn;
    this.headerLayout = headerLayout;
    this.headerSettingBtn = headerSettingBtn;
    this.minimizeBtn = minimizeBtn;
    this.playBtn = playBtn;
    this.playSeekbar = playSeekbar;
    this.playerLayout = playerLayout;
    this.playerView = playerView;
    this.previewLayout = previewLayout;
    this.previewView = previewView;
    this.redoBtn = redoBtn;
    this.textLayerLayout = textLayerLayout;
    this.totalTimeText = totalTimeText;
    this.transformGuideText = transformGuideText;
    this.undoBtn = undoBtn;
  }

  public abstract void setViewModel(@Nullable PreviewViewModel viewModel);

  @Nullable
  public PreviewViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setGlobalViewModel(@Nullable VideoEditorViewModel globalViewModel);

  @Nullable
  public VideoEditorViewModel getGlobalViewModel() {
    return mGlobalViewModel;
  }

  /**
   * When attachToParent is true, the inflated root is added to parent; when it is false, parent is
   * used only for layout parameters.
   */
  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id is fixed to fragment_preview; only parent, attachToParent and component vary
    // across the overloads.
    return ViewDataBinding.<FragmentPreviewBinding>inflateInternal(inflater, R.layout.fragment_preview, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no container layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<FragmentPreviewBinding>inflateInternal(inflater, R.layout.fragment_preview, null, false, component);
  }

  /**
   * Wraps a view inflated from fragment_preview elsewhere, using the default component.
   */
  public static FragmentPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to have been inflated from fragment_preview.
    return (FragmentPreviewBinding)bind(component, view, R.layout.fragment_preview);
  }
}
