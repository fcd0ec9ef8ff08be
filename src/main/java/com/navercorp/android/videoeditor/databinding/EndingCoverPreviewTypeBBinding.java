/*
 * Declares typed view references and two bindable variables for the ending_cover_preview_type_b
 * layout, plus static factories that inflate or bind that layout and cast the result to this type.
 * The layout exposes six views: a bottom LinearLayout, a ConstraintLayout, two plain Views and two
 * TextViews. Subclasses implement the setters; the getters return whatever was last stored.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public abstract class EndingCoverPreviewTypeBBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View imageLeft;

  /**
   * imageLeft and imageRight are typed as plain View, so only View methods can be used on them
   * without a cast.
   */
  @NonNull
  public final View imageRight;

  @NonNull
  public final TextView textDefault;

  @NonNull
  public final TextView textMain;

  /**
   * Written by the subclass setters and read back by the getters.
   */
  @Bindable
  protected CoverPreview mCoverPreview;

  @Bindable
  protected CoverPreviewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots a subclass registers; the six views are
   * those found in the inflated layout.
   */
  protected EndingCoverPreviewTypeBBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, ConstraintLayout constraintLayout,
      View imageLeft, View imageRight, TextView textDefault, TextView textMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.constraintLayout = constraintLayout;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textDefault = textDefault;
    this.textMain = textMain;
  }

  /**
   * Implementations store the value and are expected to schedule a rebind; null is accepted.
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
  public static EndingCoverPreviewTypeBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate variants use this layout id, so the returned binding can be cast to this type.
   */
  @Deprecated
  @NonNull
  public static EndingCoverPreviewTypeBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EndingCoverPreviewTypeBBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.ending_cover_preview_type_b, root, attachToRoot, component);
  }

  @NonNull
  public static EndingCoverPreviewTypeBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @Deprecated
  @NonNull
  public static EndingCoverPreviewTypeBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (EndingCoverPreviewTypeBBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.ending_cover_preview_type_b, null, false, component);
  }

  /**
   * view should be the root of a view inflated from ending_cover_preview_type_b, because the
   * lookup uses that layout id.
   */
  public static EndingCoverPreviewTypeBBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EndingCoverPreviewTypeBBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EndingCoverPreviewTypeBBinding)bind(component, view, R.layout.ending_cover_preview_type_b);
  }
}
