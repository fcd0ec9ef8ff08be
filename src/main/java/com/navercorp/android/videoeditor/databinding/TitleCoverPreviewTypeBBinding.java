/*
 * Declares the typed binding for R.layout.title_cover_preview_type_b. It holds a ConstraintLayout
 * with main and sub TextViews, and two bindable variables, a CoverPreview and a CoverPreviewModel.
 * The generated subclass implements both setters and decides how the variables fill the text
 * views. This class only keeps the views handed to its constructor and the values in mCoverPreview
 * and mViewModel, which the getters return. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which delegate to
 * ViewDataBinding with the layout id.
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

public abstract class TitleCoverPreviewTypeBBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textMain;

  @NonNull
  public final TextView textSub;

  @Bindable
  protected CoverPreview mCoverPreview;

  @Bindable
  protected CoverPreviewModel mViewModel;

  /**
   * Called by the generated subclass with views pulled from its bindings array; _localFieldCount
   * is how many observable fields that subclass tracks.
   */
  protected TitleCoverPreviewTypeBBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, TextView textMain, TextView textSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.textMain = textMain;
    this.textSub = textSub;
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

  @NonNull
  public static TitleCoverPreviewTypeBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleCoverPreviewTypeBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TitleCoverPreviewTypeBBinding>inflateInternal(inflater, R.layout.title_cover_preview_type_b, root, attachToRoot, component);
  }

  @NonNull
  public static TitleCoverPreviewTypeBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleCoverPreviewTypeBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller places the returned root in a view
    // tree.
    return ViewDataBinding.<TitleCoverPreviewTypeBBinding>inflateInternal(inflater, R.layout.title_cover_preview_type_b, null, false, component);
  }

  public static TitleCoverPreviewTypeBBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleCoverPreviewTypeBBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a title_cover_preview_type_b inflation for the cast to this type to
    // succeed.
    return (TitleCoverPreviewTypeBBinding)bind(component, view, R.layout.title_cover_preview_type_b);
  }
}
