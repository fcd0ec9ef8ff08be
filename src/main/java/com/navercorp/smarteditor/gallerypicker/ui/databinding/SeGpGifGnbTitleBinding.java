/*
 * Declares the typed handle for the se_gp_gif_gnb_title layout. It exposes the arrow image, two
 * text views, the MotionLayout and the title container as final fields. There are no bindable
 * variables, so callers work with the views directly, for example by setting the title text or
 * driving the MotionLayout transition. Instances come from inflate, which builds the view tree, or
 * from bind, which wraps an existing root view.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpGifGnbTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView gifText;

  /**
   * Exposed directly, so callers can drive its transitions themselves, for example with
   * transitionToEnd().
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Stores the views the subclass located and passes _localFieldCount through unchanged to
   * ViewDataBinding.
   */
  protected SeGpGifGnbTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView gifText, MotionLayout motionLayout, TextView title,
      LinearLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.gifText = gifText;
    this.motionLayout = motionLayout;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public static SeGpGifGnbTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpGifGnbTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGifGnbTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a container.
    return ViewDataBinding.<SeGpGifGnbTitleBinding>inflateInternal(inflater, R.layout.se_gp_gif_gnb_title, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SeGpGifGnbTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the view is added to root, but the returned object is still this
    // binding.
    return ViewDataBinding.<SeGpGifGnbTitleBinding>inflateInternal(inflater, R.layout.se_gp_gif_gnb_title, root, attachToRoot, component);
  }

  public static SeGpGifGnbTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpGifGnbTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic bind result. The view must be the root of se_gp_gif_gnb_title.
    return (SeGpGifGnbTitleBinding)bind(component, view, R.layout.se_gp_gif_gnb_title);
  }
}
