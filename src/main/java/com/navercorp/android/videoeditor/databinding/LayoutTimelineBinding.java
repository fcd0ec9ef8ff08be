/*
 * Declares the typed binding for R.layout.layout_timeline. It holds public final handles to the
 * timeline's views: the add-text button, the current time marker, the text and video timelines, a
 * placeholder group with image and text, and a Space. It also holds one bindable variable, a
 * TimelineLayoutViewModel. The generated subclass supplies setViewModel and the binding logic, and
 * this class only stores the views it is given and offers static inflate and bind entry points.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which hand the layout id to ViewDataBinding's inflateInternal or bind.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.timeline.TextTimelineView;
import com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel;
import com.navercorp.android.videoeditor.timeline.TimelineView;

public abstract class LayoutTimelineBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAddText;

  @NonNull
  public final View currentTimeMarker;

  @NonNull
  public final Space frameText;

  @NonNull
  public final ConstraintLayout holderGroup;

  @NonNull
  public final ImageView holderImage;

  @NonNull
  public final TextView holderText;

  @NonNull
  public final TextTimelineView textTimeline;

  @NonNull
  public final TimelineView videoTimeline;

  /**
   * Holds the last view model passed to setViewModel; read back by getViewModel and by the
   * subclass when binding or handling a click.
   */
  @Bindable
  protected TimelineLayoutViewModel mViewModel;

  /**
   * Called by the generated subclass with views pulled from its bindings array; _localFieldCount
   * is the number of observable fields that subclass tracks.
   */
  protected LayoutTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAddText, View currentTimeMarker, Space frameText, ConstraintLayout holderGroup,
      ImageView holderImage, TextView holderText, TextTimelineView textTimeline,
      TimelineView videoTimeline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddText = btnAddText;
    this.currentTimeMarker = currentTimeMarker;
    this.frameText = frameText;
    this.holderGroup = holderGroup;
    this.holderImage = holderImage;
    this.holderText = holderText;
    this.textTimeline = textTimeline;
    this.videoTimeline = videoTimeline;
  }

  /**
   * The shown implementation stores the value in mViewModel, marks it dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable TimelineLayoutViewModel viewModel);

  @Nullable
  public TimelineLayoutViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTimelineBinding>inflateInternal(inflater, R.layout.layout_timeline, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a view tree itself.
    return ViewDataBinding.<LayoutTimelineBinding>inflateInternal(inflater, R.layout.layout_timeline, null, false, component);
  }

  public static LayoutTimelineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTimelineBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic result to this type; view must be the root of a layout_timeline inflation.
    return (LayoutTimelineBinding)bind(component, view, R.layout.layout_timeline);
  }
}
