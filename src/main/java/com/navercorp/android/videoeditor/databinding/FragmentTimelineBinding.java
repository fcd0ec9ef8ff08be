/*
 * Declares the timeline screen's views and its TimelineViewModel slot as an abstract AndroidX Data
 * Binding class. The views are an add-media button, two add-media containers, an ordering layout,
 * the timeline container and the timeline layout. The static inflate and bind methods create or
 * attach to R.layout.fragment_timeline through the ViewDataBinding runtime and return this type. A
 * subclass must implement setViewModel, and getViewModel returns whatever was last stored.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.timeline.TimelineLayout;
import com.navercorp.android.videoeditor.timeline.TimelineViewModel;
import com.navercorp.android.videoeditor.timeline.ordering.OrderingLayout;

public abstract class FragmentTimelineBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton addMediaBtn;

  @NonNull
  public final ConstraintLayout addMediaLayout;

  @NonNull
  public final LinearLayout addMediaLinearLayout;

  @NonNull
  public final OrderingLayout orderingLayout;

  @NonNull
  public final ConstraintLayout timelineContainer;

  @NonNull
  public final TimelineLayout timelineLayout;

  /**
   * Null until setViewModel stores a model; getViewModel returns this field as is.
   */
  @Bindable
  protected TimelineViewModel mViewModel;

  /**
   * Copies the six mapped views into public final fields so callers reach them without lookups;
   * the parent takes the component, root and observed field count.
   */
  protected FragmentTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton addMediaBtn, ConstraintLayout addMediaLayout, LinearLayout addMediaLinearLayout,
      OrderingLayout orderingLayout, ConstraintLayout timelineContainer,
      TimelineLayout timelineLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMediaBtn = addMediaBtn;
    this.addMediaLayout = addMediaLayout;
    this.addMediaLinearLayout = addMediaLinearLayout;
    this.orderingLayout = orderingLayout;
    this.timelineContainer = timelineContainer;
    this.timelineLayout = timelineLayout;
  }

  /**
   * Implementations are expected to store the model in mViewModel so getViewModel reflects it.
   */
  public abstract void setViewModel(@Nullable TimelineViewModel viewModel);

  @Nullable
  public TimelineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the deprecated overload that does
    // the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<FragmentTimelineBinding>inflateInternal(inflater, R.layout.fragment_timeline, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent.
    return ViewDataBinding.<FragmentTimelineBinding>inflateInternal(inflater, R.layout.fragment_timeline, null, false, component);
  }

  public static FragmentTimelineBinding bind(@NonNull View view) {
    // Binds an existing view of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimelineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds when the view was inflated from R.layout.fragment_timeline.
    return (FragmentTimelineBinding)bind(component, view, R.layout.fragment_timeline);
  }
}
