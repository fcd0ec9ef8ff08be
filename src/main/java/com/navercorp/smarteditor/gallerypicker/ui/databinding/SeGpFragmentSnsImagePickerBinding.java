/*
 * Exposes the views of the se_gp_fragment_sns_image_picker layout as typed fields, along with two
 * bindable variables: a click handler and a view model. Callers get an instance from inflate,
 * which builds the view tree, or from bind, which wraps a view that is already inflated. Both
 * paths go through ViewDataBinding and use the default binding component unless one is passed in.
 * The concrete subclass fills the final view fields in its constructor and decides what the
 * variable setters do.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditor.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerFragment;
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerViewModel;

public abstract class SeGpFragmentSnsImagePickerBinding extends ViewDataBinding {
  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final SELoadingContainerView loadingView;

  @NonNull
  public final LinearLayout noSnsImage;

  @NonNull
  public final View topShadow;

  /**
   * Held for the layout's expressions. The concrete setter writes it and getClickHandler reads it
   * back; it is null until first set.
   */
  @Bindable
  protected SnsImagePickerFragment.ClickHandler mClickHandler;

  @Bindable
  protected SnsImagePickerViewModel mViewModel;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observable
   * fields the subclass watches, which is zero for SeGpFragmentSnsImagePickerBindingImpl.
   */
  protected SeGpFragmentSnsImagePickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SEGnb gnb, RecyclerView items, SELoadingContainerView loadingView,
      LinearLayout noSnsImage, View topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gnb = gnb;
    this.items = items;
    this.loadingView = loadingView;
    this.noSnsImage = noSnsImage;
    this.topShadow = topShadow;
  }

  public abstract void setClickHandler(@Nullable SnsImagePickerFragment.ClickHandler clickHandler);

  @Nullable
  public SnsImagePickerFragment.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable SnsImagePickerViewModel viewModel);

  @Nullable
  public SnsImagePickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeGpFragmentSnsImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default DataBindingComponent, which is null unless the app
    // installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpFragmentSnsImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpFragmentSnsImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // new root.
    return ViewDataBinding.<SeGpFragmentSnsImagePickerBinding>inflateInternal(inflater, R.layout.se_gp_fragment_sns_image_picker, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SeGpFragmentSnsImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpFragmentSnsImagePickerBinding>inflateInternal(inflater, R.layout.se_gp_fragment_sns_image_picker, root, attachToRoot, component);
  }

  public static SeGpFragmentSnsImagePickerBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating one; the view must be the root of
    // se_gp_fragment_sns_image_picker.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpFragmentSnsImagePickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the generic ViewDataBinding.bind to this layout's binding type.
    return (SeGpFragmentSnsImagePickerBinding)bind(component, view, R.layout.se_gp_fragment_sns_image_picker);
  }
}
