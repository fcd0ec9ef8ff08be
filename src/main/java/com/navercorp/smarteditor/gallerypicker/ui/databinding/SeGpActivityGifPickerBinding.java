/*
 * Holds the views of the GIF picker layout se_gp_activity_gif_picker as typed fields and declares
 * one bindable click handler whose setter a subclass supplies. Two fields, buckets and
 * titleLayout, are nested bindings for included layouts rather than plain views. Overloads of
 * inflate and bind without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which call ViewDataBinding with this layout's resource id.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditor.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerActivity;

/**
 * Unlike the gallery picker binding, the only variable is the click handler; there is no parameter
 * or view model.
 */
public abstract class SeGpActivityGifPickerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomButtonsContainer;

  /**
   * A nested binding for the bucket list, with its own views and rebind cycle.
   */
  @NonNull
  public final SeGpGifBucketListBinding buckets;

  @NonNull
  public final FrameLayout bucketsContainer;

  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final SELoadingContainerView loadingView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final SeGpGifGnbTitleBinding titleLayout;

  @NonNull
  public final View topShadow;

  /**
   * Stays null until setClickHandler is called, and getClickHandler returns that null.
   */
  @Bindable
  protected GifPickerActivity.ClickHandler mClickHandler;

  /**
   * Each argument is stored as given, so a subclass must pass the views in exactly this order.
   */
  protected SeGpActivityGifPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomButtonsContainer, SeGpGifBucketListBinding buckets,
      FrameLayout bucketsContainer, SEGnb gnb, RecyclerView items, SELoadingContainerView loadingView,
      FrameLayout previewContainer, SeGpGifGnbTitleBinding titleLayout, View topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.buckets = buckets;
    this.bucketsContainer = bucketsContainer;
    this.gnb = gnb;
    this.items = items;
    this.loadingView = loadingView;
    this.previewContainer = previewContainer;
    this.titleLayout = titleLayout;
    this.topShadow = topShadow;
  }

  /**
   * The implementation must store the value in mClickHandler for the getter to return it.
   */
  public abstract void setClickHandler(@Nullable GifPickerActivity.ClickHandler clickHandler);

  @Nullable
  public GifPickerActivity.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static SeGpActivityGifPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpActivityGifPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a hierarchy inflated from se_gp_activity_gif_picker.
   */
  public static SeGpActivityGifPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpActivityGifPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<SeGpActivityGifPickerBinding>inflateInternal(inflater, R.layout.se_gp_activity_gif_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeGpActivityGifPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is not attached to any view.
    return ViewDataBinding.<SeGpActivityGifPickerBinding>inflateInternal(inflater, R.layout.se_gp_activity_gif_picker, null, false, component);
  }

  @Deprecated
  public static SeGpActivityGifPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so it is cast to this class.
    return (SeGpActivityGifPickerBinding)bind(component, view, R.layout.se_gp_activity_gif_picker);
  }
}
