/*
 * Declares the binding type for the ending_cover_preview_type_c layout. It holds public fields for
 * a constraint layout, two text views and an underline view, two bindable variables, and static
 * inflate and bind factories. Every factory ends in inflateInternal or the base bind with the same
 * layout id, and uses DataBindingUtil's default component when none is passed. The setters are
 * abstract, so change tracking and view updates belong to a subclass.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreview;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel;

public abstract class EndingCoverPreviewTypeCBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textDefault;

  @NonNull
  public final TextView textMain;

  @NonNull
  public final View underline;

  /**
   * The subclass setter stores these fields. The getters return the last value set, which may be
   * null.
   */
  @Bindable
  protected CoverPreview mCoverPreview;

  @Bindable
  protected CoverPreviewModel mViewModel;

  /**
   * The views arrive already located in the inflated layout. _localFieldCount is passed unchanged
   * to the base class.
   */
  protected EndingCoverPreviewTypeCBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, TextView textDefault, TextView textMain, View underline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.textDefault = textDefault;
    this.textMain = textMain;
    this.underline = underline;
  }

  public abstract void setCoverPreview(@Nullable CoverPreview coverPreview);

  @Nullable
  public CoverPreview getCoverPreview() {
    return mCoverPreview;
  }

  public abstract void setViewModel(@Nullable CoverPreviewModel viewModel);

  @Nullable
  public CoverPreviewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The inflated root is attached to root only when attachToRoot is true. root may be null.
   */
  @NonNull
  public static EndingCoverPreviewTypeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EndingCoverPreviewTypeCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes the component as a plain Object. The three-argument inflate forwards here
   * with the default component.
   */
  @NonNull
  @Deprecated
  public static EndingCoverPreviewTypeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EndingCoverPreviewTypeCBinding>inflateInternal(inflater, R.layout.ending_cover_preview_type_c, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EndingCoverPreviewTypeCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent and without attaching, so the caller must add the returned
    // root view itself.
    return ViewDataBinding.<EndingCoverPreviewTypeCBinding>inflateInternal(inflater, R.layout.ending_cover_preview_type_c, null, false, component);
  }

  public static EndingCoverPreviewTypeCBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EndingCoverPreviewTypeCBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from ending_cover_preview_type_c.
    return (EndingCoverPreviewTypeCBinding)bind(component, view, R.layout.ending_cover_preview_type_c);
  }
}
