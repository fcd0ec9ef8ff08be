/*
 * Declares typed view references and two bindable variables for the ending_cover_preview_type_a
 * layout, plus static factories that inflate or bind that layout and cast the result to this type.
 * Subclasses supply the setters, which are expected to mark the binding dirty. The getters only
 * return the last stored value.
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

public abstract class EndingCoverPreviewTypeABinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textBy;

  @NonNull
  public final TextView textMain;

  /**
   * Written by the subclass setters and read back by getCoverPreview and by the subclass binding
   * pass.
   */
  @Bindable
  protected CoverPreview mCoverPreview;

  @Bindable
  protected CoverPreviewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass registers; the three views come
   * from the inflated layout.
   */
  protected EndingCoverPreviewTypeABinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, TextView textBy, TextView textMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.textBy = textBy;
    this.textMain = textMain;
  }

  /**
   * Implementations store the value and schedule a rebind; null is accepted.
   */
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
   * Uses DataBindingUtil's default component and passes attachToRoot through to inflation.
   */
  @NonNull
  public static EndingCoverPreviewTypeABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends in inflateInternal with this layout id, which is why the cast to this
   * type holds.
   */
  @Deprecated
  @NonNull
  public static EndingCoverPreviewTypeABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EndingCoverPreviewTypeABinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.ending_cover_preview_type_a, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static EndingCoverPreviewTypeABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EndingCoverPreviewTypeABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (EndingCoverPreviewTypeABinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.ending_cover_preview_type_a, null, false, component);
  }

  /**
   * view should be the root of a view inflated from ending_cover_preview_type_a, since the lookup
   * uses that layout id.
   */
  public static EndingCoverPreviewTypeABinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EndingCoverPreviewTypeABinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EndingCoverPreviewTypeABinding)bind(component, view, R.layout.ending_cover_preview_type_a);
  }
}
