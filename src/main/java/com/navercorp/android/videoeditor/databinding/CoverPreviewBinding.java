/*
 * Abstract binding for the cover_preview layout, exposing its constraint layout, its main and sub
 * text views and two bindable variables, a CoverPreview and a CoverPreviewModel. Its inflate and
 * bind factories all end in ViewDataBinding calls keyed by R.layout.cover_preview, and a subclass
 * supplies the two setters.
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

public abstract class CoverPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textMain;

  @NonNull
  public final TextView textSub;

  /**
   * Returned by getCoverPreview and null until a subclass's setCoverPreview assigns it.
   */
  @Bindable
  protected CoverPreview mCoverPreview;

  /**
   * Same pattern for the view model, exposed by getViewModel and assigned by the subclass's
   * setViewModel.
   */
  @Bindable
  protected CoverPreviewModel mViewModel;

  /**
   * The views arrive already looked up and are stored as given.
   */
  protected CoverPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, TextView textMain, TextView textSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.textMain = textMain;
    this.textSub = textSub;
  }

  public abstract void setCoverPreview(@Nullable CoverPreview coverPreview);

  public abstract void setViewModel(@Nullable CoverPreviewModel viewModel);

  @Nullable
  public CoverPreview getCoverPreview() {
    return mCoverPreview;
  }

  @Nullable
  public CoverPreviewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CoverPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Default-component overloads chain into the deprecated ones, which take the component
    // explicitly.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoverPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CoverPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is attached to root; the two-argument form below
    // passes a null root and false, so its view is neither parented nor attached.
    return ViewDataBinding.<CoverPreviewBinding>inflateInternal(inflater, R.layout.cover_preview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CoverPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CoverPreviewBinding>inflateInternal(inflater, R.layout.cover_preview, null, false, component);
  }

  public static CoverPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoverPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from cover_preview and casts the result to this type.
    return (CoverPreviewBinding)bind(component, view, R.layout.cover_preview);
  }
}
