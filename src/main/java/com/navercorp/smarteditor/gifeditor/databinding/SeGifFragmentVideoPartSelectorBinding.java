/*
 * Declares the view fields and the bindable view-model slot for the video part selector layout,
 * leaving setViewModel to a subclass. Each static inflate or bind method either inflates the
 * se_gif_fragment_video_part_selector layout or attaches to an existing view. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads
 * that take one explicitly.
 */
package com.navercorp.smarteditor.gifeditor.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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
import com.navercorp.smarteditor.gifeditor.videopartselector.VideoPartSelectorViewModel;

public abstract class SeGifFragmentVideoPartSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ConstraintLayout bottomNavigationControls;

  @NonNull
  public final TextView guide;

  @NonNull
  public final SeGifLoadingLayoutBinding loadingLayout;

  @NonNull
  public final FrameLayout loadingLayoutBackground;

  @NonNull
  public final ImageButton nextBtn;

  @NonNull
  public final View notSelectedAreaLeft;

  @NonNull
  public final View notSelectedAreaRight;

  @NonNull
  public final TextureView preview;

  @NonNull
  public final FrameLayout previewContainer;

  /**
   * Has the same binding type as loadingLayout but is a separate field, so each must be shown or
   * updated on its own.
   */
  @NonNull
  public final SeGifLoadingLayoutBinding previewLoadingLayout;

  @NonNull
  public final ImageView selectionChanger;

  @NonNull
  public final LinearLayout selectionControlFrames;

  @NonNull
  public final FrameLayout selectionControls;

  @Bindable
  protected VideoPartSelectorViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's observed slots. Each view arrives already located and
   * cast by the subclass.
   */
  protected SeGifFragmentVideoPartSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton backBtn, ConstraintLayout bottomNavigationControls,
      TextView guide, SeGifLoadingLayoutBinding loadingLayout, FrameLayout loadingLayoutBackground,
      ImageButton nextBtn, View notSelectedAreaLeft, View notSelectedAreaRight, TextureView preview,
      FrameLayout previewContainer, SeGifLoadingLayoutBinding previewLoadingLayout,
      ImageView selectionChanger, LinearLayout selectionControlFrames,
      FrameLayout selectionControls) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bottomNavigationControls = bottomNavigationControls;
    this.guide = guide;
    this.loadingLayout = loadingLayout;
    this.loadingLayoutBackground = loadingLayoutBackground;
    this.nextBtn = nextBtn;
    this.notSelectedAreaLeft = notSelectedAreaLeft;
    this.notSelectedAreaRight = notSelectedAreaRight;
    this.preview = preview;
    this.previewContainer = previewContainer;
    this.previewLoadingLayout = previewLoadingLayout;
    this.selectionChanger = selectionChanger;
    this.selectionControlFrames = selectionControlFrames;
    this.selectionControls = selectionControls;
  }

  /**
   * An implementation is expected to store the model in mViewModel and schedule a rebind so the
   * views pick it up.
   */
  public abstract void setViewModel(@Nullable VideoPartSelectorViewModel viewModel);

  @Nullable
  public VideoPartSelectorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeGifFragmentVideoPartSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root. Root can be null, and then
    // the layout stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGifFragmentVideoPartSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is never attached to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeGifFragmentVideoPartSelectorBinding bind(@NonNull View view) {
    // Expects a view already inflated from se_gif_fragment_video_part_selector, and binds it with
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGifFragmentVideoPartSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout's id and returns its binding, typed as this class.
    return ViewDataBinding.<SeGifFragmentVideoPartSelectorBinding>inflateInternal(inflater, R.layout.se_gif_fragment_video_part_selector, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeGifFragmentVideoPartSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<SeGifFragmentVideoPartSelectorBinding>inflateInternal(inflater, R.layout.se_gif_fragment_video_part_selector, null, false, component);
  }

  @Deprecated
  public static SeGifFragmentVideoPartSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited static bind looks up or creates the binding for this layout id, and the result
    // is cast to this class.
    return (SeGifFragmentVideoPartSelectorBinding)bind(component, view, R.layout.se_gif_fragment_video_part_selector);
  }
}
