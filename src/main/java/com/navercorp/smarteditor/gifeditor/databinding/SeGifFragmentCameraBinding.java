/*
 * Abstract data-binding class for the camera fragment layout. It exposes the preview, the control
 * containers, the buttons, a progress bar and a blink view as public fields, plus a
 * CameraViewModel variable. The static factories inflate or bind with this layout's resource id,
 * using DataBindingUtil's default component unless one is passed.
 */
package com.navercorp.smarteditor.gifeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gifeditor.R;
import com.navercorp.smarteditor.gifeditor.camera.CameraViewModel;

public abstract class SeGifFragmentCameraBinding extends ViewDataBinding {
  /**
   * Every view field is final and is set once by the constructor from the views a subclass found
   * in the layout.
   */
  @NonNull
  public final View blinkView;

  @NonNull
  public final ConstraintLayout bottomControls;

  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ImageButton flashBtn;

  @NonNull
  public final ProgressBar imageCount;

  @NonNull
  public final ImageButton nextBtn;

  @NonNull
  public final ImageButton ratioBtn;

  /**
   * A public view field named rootView, separate from the binding's getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton shutter;

  @NonNull
  public final ImageButton switchBtn;

  @NonNull
  public final ConstraintLayout topControls;

  /**
   * Set through a subclass's setViewModel. getViewModel returns null until then.
   */
  @Bindable
  protected CameraViewModel mViewModel;

  /**
   * The views arrive in alphabetical name order and are assigned in that order, so a subclass must
   * pass them in exactly this sequence.
   */
  protected SeGifFragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blinkView, ConstraintLayout bottomControls, ConstraintLayout cameraContainer,
      PreviewView cameraPreview, ImageButton closeBtn, ImageButton flashBtn, ProgressBar imageCount,
      ImageButton nextBtn, ImageButton ratioBtn, ConstraintLayout rootView, ImageButton shutter,
      ImageButton switchBtn, ConstraintLayout topControls) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blinkView = blinkView;
    this.bottomControls = bottomControls;
    this.cameraContainer = cameraContainer;
    this.cameraPreview = cameraPreview;
    this.closeBtn = closeBtn;
    this.flashBtn = flashBtn;
    this.imageCount = imageCount;
    this.nextBtn = nextBtn;
    this.ratioBtn = ratioBtn;
    this.rootView = rootView;
    this.shutter = shutter;
    this.switchBtn = switchBtn;
    this.topControls = topControls;
  }

  /**
   * Implemented by a concrete subclass for this layout.
   */
  public abstract void setViewModel(@Nullable CameraViewModel viewModel);

  @Nullable
  public CameraViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeGifFragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads differ from the deprecated ones only in passing
    // DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGifFragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGifFragmentCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component and do the actual inflation through
   * inflateInternal with the camera layout id.
   */
  @Deprecated
  @NonNull
  public static SeGifFragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGifFragmentCameraBinding>inflateInternal(inflater, R.layout.se_gif_fragment_camera, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeGifFragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeGifFragmentCameraBinding>inflateInternal(inflater, R.layout.se_gif_fragment_camera, null, false, component);
  }

  @Deprecated
  public static SeGifFragmentCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view and casts the result from the generic binding type to this
    // class.
    return (SeGifFragmentCameraBinding)bind(component, view, R.layout.se_gif_fragment_camera);
  }
}
