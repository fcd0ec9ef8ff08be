/*
 * Exposes the views of the fragment_menu_volume layout as typed fields, plus a bindable
 * VolumeMenuViewModel slot, and leaves the binding work to the concrete subclass. inflate creates
 * the layout through ViewDataBinding.inflateInternal, and bind wraps a view that was already
 * inflated from it. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar;
import com.navercorp.android.videoeditor.menu.BottomMenuView;
import com.navercorp.android.videoeditor.menu.volume.VolumeMenuViewModel;

@SuppressWarnings("unused")
public abstract class FragmentMenuVolumeBinding extends ViewDataBinding {
  /**
   * Like the other view fields, declared NonNull and assigned only once, from the constructor.
   */
  @NonNull
  public final BottomMenuView layoutBottom;

  @NonNull
  public final ImageView volumeImage;

  @NonNull
  public final VideoEditorSeekbar volumeSeekbar;

  @NonNull
  public final TextView volumeText;

  /**
   * Stays null until the subclass's setViewModel stores a model; getViewModel returns whatever is
   * stored.
   */
  @Bindable
  protected VolumeMenuViewModel mViewModel;

  /**
   * The volume subclass passes 0 for _localFieldCount, so no observable field is watched.
   */
  protected FragmentMenuVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomMenuView layoutBottom, ImageView volumeImage, VideoEditorSeekbar volumeSeekbar,
      TextView volumeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottom = layoutBottom;
    this.volumeImage = volumeImage;
    this.volumeSeekbar = volumeSeekbar;
    this.volumeText = volumeText;
  }

  public abstract void setViewModel(@Nullable VolumeMenuViewModel viewModel);

  @Nullable
  public VolumeMenuViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToParent is true, the inflated root is added to parent; when it is false, parent is
   * used only for layout parameters.
   */
  @NonNull
  public static FragmentMenuVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentMenuVolumeBinding>inflateInternal(inflater, R.layout.fragment_menu_volume, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentMenuVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent here, so the root is inflated without layout parameters from a container.
    return ViewDataBinding.<FragmentMenuVolumeBinding>inflateInternal(inflater, R.layout.fragment_menu_volume, null, false, component);
  }

  public static FragmentMenuVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result, so the view must come from fragment_menu_volume.
   */
  @Deprecated
  public static FragmentMenuVolumeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMenuVolumeBinding)bind(component, view, R.layout.fragment_menu_volume);
  }
}
