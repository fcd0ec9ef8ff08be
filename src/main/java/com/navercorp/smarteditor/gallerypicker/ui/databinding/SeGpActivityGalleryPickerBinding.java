/*
 * Holds the views of the gallery picker screen layout as typed fields and declares three bindable
 * variables: a click handler, the picker parameters and a view model. The subclass supplies the
 * setters for these variables. Each static inflate and bind method ends in ViewDataBinding with
 * the layout resource se_gp_activity_gallery_picker, so the returned object is whatever binding
 * the data binding runtime pairs with that layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Callers inflate
 * or bind first, then set the variables; the subclass decides when views reflect them.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditor.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerActivity;
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract;
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.customview.FastScroller;

/**
 * Every view field is final and assigned once in the constructor. Storing the variables and
 * pushing them into views is done by the concrete subclass, which is why the three setters are
 * abstract.
 */
public abstract class SeGpActivityGalleryPickerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomButtonsContainer;

  @NonNull
  public final FrameLayout bucketsContainer;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final ImageButton gifPicker;

  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final ImageButton imageCamera;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final ImageButton library;

  @NonNull
  public final SELoadingContainerView loadingView;

  @NonNull
  public final Flow menuItems;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final FrameLayout previewContainer;

  /**
   * The title area is a nested binding for an included layout rather than a plain View, so it has
   * its own variables and rebind cycle.
   */
  @NonNull
  public final SeGpGnbTitleBinding titleLayout;

  @NonNull
  public final View topShadow;

  @NonNull
  public final ImageButton videoCamera;

  /**
   * Read by the subclass when a view is clicked rather than during binding.
   */
  @Bindable
  protected GalleryPickerActivity.ClickHandler mClickHandler;

  /**
   * Stays null until setParam is called, and the getter returns that null.
   */
  @Bindable
  protected GalleryPickerResultContract.Param mParam;

  @Bindable
  protected GalleryPickerViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observed fields. Each view
   * argument is stored as given, so the subclass must pass them in exactly this order.
   */
  protected SeGpActivityGalleryPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomButtonsContainer, FrameLayout bucketsContainer,
      FastScroller fastScroller, ImageButton gifPicker, SEGnb gnb, ImageButton imageCamera,
      RecyclerView items, ImageButton library, SELoadingContainerView loadingView, Flow menuItems,
      ConstraintLayout menuLayout, FrameLayout previewContainer, SeGpGnbTitleBinding titleLayout,
      View topShadow, ImageButton videoCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.bucketsContainer = bucketsContainer;
    this.fastScroller = fastScroller;
    this.gifPicker = gifPicker;
    this.gnb = gnb;
    this.imageCamera = imageCamera;
    this.items = items;
    this.library = library;
    this.loadingView = loadingView;
    this.menuItems = menuItems;
    this.menuLayout = menuLayout;
    this.previewContainer = previewContainer;
    this.titleLayout = titleLayout;
    this.topShadow = topShadow;
    this.videoCamera = videoCamera;
  }

  /**
   * The implementation must store the value in mParam for getParam to return it.
   */
  public abstract void setParam(@Nullable GalleryPickerResultContract.Param param);

  @Nullable
  public GalleryPickerResultContract.Param getParam() {
    return mParam;
  }

  public abstract void setClickHandler(@Nullable GalleryPickerActivity.ClickHandler clickHandler);

  @Nullable
  public GalleryPickerActivity.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable GalleryPickerViewModel viewModel);

  @Nullable
  public GalleryPickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeGpActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a hierarchy inflated from se_gp_activity_gallery_picker.
   */
  public static SeGpActivityGalleryPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<SeGpActivityGalleryPickerBinding>inflateInternal(inflater, R.layout.se_gp_activity_gallery_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeGpActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the layout parameters declared on the layout's root element have no parent to
    // resolve against.
    return ViewDataBinding.<SeGpActivityGalleryPickerBinding>inflateInternal(inflater, R.layout.se_gp_activity_gallery_picker, null, false, component);
  }

  @Deprecated
  public static SeGpActivityGalleryPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so it is cast to this class.
    return (SeGpActivityGalleryPickerBinding)bind(component, view, R.layout.se_gp_activity_gallery_picker);
  }
}
