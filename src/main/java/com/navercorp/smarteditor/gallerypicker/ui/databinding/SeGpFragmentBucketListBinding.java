/*
 * Declares the binding for the se_gp_fragment_bucket_list layout. The layout has a RecyclerView of
 * items, a loading container, a top divider, and four FrameLayout entries for external pickers
 * arranged by a ConstraintLayout Flow. It carries two bindable variables, a
 * BucketListFragment.ClickHandler and a GalleryPickerResultContract.Param. Their setters are
 * abstract and their getters return the stored fields. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, using
 * DataBindingUtil's default component when none is passed.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.bucket.BucketListFragment;

public abstract class SeGpFragmentBucketListBinding extends ViewDataBinding {
  @NonNull
  public static SeGpFragmentBucketListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpFragmentBucketListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With a non-null root and attachToRoot false, LayoutInflater still uses root to build the new
    // view's layout params but does not add the view to it.
    return ViewDataBinding.<SeGpFragmentBucketListBinding>inflateInternal(inflater, R.layout.se_gp_fragment_bucket_list, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpFragmentBucketListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpFragmentBucketListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates with no parent, so the returned root is detached and the caller must add it to a
    // view hierarchy.
    return ViewDataBinding.<SeGpFragmentBucketListBinding>inflateInternal(inflater, R.layout.se_gp_fragment_bucket_list, null, false, component);
  }

  public static SeGpFragmentBucketListBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpFragmentBucketListBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Wraps a view that has already been inflated from this layout instead of inflating a new one.
    return (SeGpFragmentBucketListBinding)bind(component, view, R.layout.se_gp_fragment_bucket_list);
  }

  /**
   * Each of the four external entries has its own field, so callers reach each one directly
   * instead of going through the Flow.
   */
  @NonNull
  public final FrameLayout externalFacebook;

  @NonNull
  public final FrameLayout externalInstagram;

  @NonNull
  public final FrameLayout externalMyboxPhoto;

  @NonNull
  public final FrameLayout externalMyboxVideo;

  /**
   * A Flow arranges the views it references by id. The entries stay separate views, so hiding one
   * is done on its own field.
   */
  @NonNull
  public final Flow externalPickers;

  /**
   * Exposed so the owner can attach an adapter. This binding declares no variable for the list's
   * content.
   */
  @NonNull
  public final RecyclerView items;

  /**
   * Loading container shown over or beside the list, reached directly through this field.
   */
  @NonNull
  public final SELoadingContainerView loadingView;

  @NonNull
  public final View topDivider;

  /**
   * Null until setClickHandler is called, and returned as-is by getClickHandler.
   */
  @Bindable
  protected BucketListFragment.ClickHandler mClickHandler;

  /**
   * Null until setParam is called, and returned as-is by getParam.
   */
  @Bindable
  protected GalleryPickerResultContract.Param mParam;

  /**
   * Only stores view references. _localFieldCount is the number of observable fields the concrete
   * binding tracks.
   */
  protected SeGpFragmentBucketListBinding(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount, final FrameLayout externalFacebook,
      final FrameLayout externalInstagram, final FrameLayout externalMyboxPhoto,
      final FrameLayout externalMyboxVideo, final Flow externalPickers,
      final RecyclerView items, final SELoadingContainerView loadingView, final View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.externalFacebook = externalFacebook;
    this.externalInstagram = externalInstagram;
    this.externalMyboxPhoto = externalMyboxPhoto;
    this.externalMyboxVideo = externalMyboxVideo;
    this.externalPickers = externalPickers;
    this.items = items;
    this.loadingView = loadingView;
    this.topDivider = topDivider;
  }

  @Nullable
  public BucketListFragment.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @Nullable
  public GalleryPickerResultContract.Param getParam() {
    return mParam;
  }

  /**
   * Abstract: the stored handler changes only through the concrete binding's override.
   */
  public abstract void setClickHandler(@Nullable final BucketListFragment.ClickHandler clickHandler);

  /**
   * Abstract: the stored param changes only through the concrete binding's override, and getParam
   * returns whatever it stored.
   */
  public abstract void setParam(@Nullable final GalleryPickerResultContract.Param param);
}
