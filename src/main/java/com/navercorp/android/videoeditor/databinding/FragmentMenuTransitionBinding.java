/*
 * Exposes the views of the fragment_menu_transition layout as typed fields, plus a bindable
 * TransitionMenuViewModel slot, and leaves the binding work to a concrete subclass. The inflate
 * methods create the layout through ViewDataBinding.inflateInternal. bind wraps a view that was
 * already inflated from that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Every view field is final and is assigned once in the
 * constructor, so callers see the same view instances for the life of the binding.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar;
import com.navercorp.android.videoeditor.menu.BottomMenuView;
import com.navercorp.android.videoeditor.menu.transition.TransitionMenuViewModel;

@SuppressWarnings("unused")
public abstract class FragmentMenuTransitionBinding extends ViewDataBinding {
  /**
   * Each view field is declared NonNull and is filled only through the constructor, so a subclass
   * has to hand in every view when it calls super.
   */
  @NonNull
  public final RadioButton dissolveBtn;

  @NonNull
  public final VideoEditorSeekbar durationSeekbar;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final RadioButton fadeBtn;

  @NonNull
  public final BottomMenuView layoutBottom;

  @NonNull
  public final ConstraintLayout layoutSeekbar;

  @NonNull
  public final RadioButton noneBtn;

  @NonNull
  public final RadioButton wipeBtn;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; it stays null until a model
   * is set.
   */
  @Bindable
  protected TransitionMenuViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass watches for changes; the
   * transition subclass passes 0.
   */
  protected FragmentMenuTransitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton dissolveBtn, VideoEditorSeekbar durationSeekbar, TextView durationText,
      RadioButton fadeBtn, BottomMenuView layoutBottom, ConstraintLayout layoutSeekbar,
      RadioButton noneBtn, RadioButton wipeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dissolveBtn = dissolveBtn;
    this.durationSeekbar = durationSeekbar;
    this.durationText = durationText;
    this.fadeBtn = fadeBtn;
    this.layoutBottom = layoutBottom;
    this.layoutSeekbar = layoutSeekbar;
    this.noneBtn = noneBtn;
    this.wipeBtn = wipeBtn;
  }

  public abstract void setViewModel(@Nullable TransitionMenuViewModel viewModel);

  @Nullable
  public TransitionMenuViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToParent is true, the inflated root is added to parent; when it is false, parent
   * only supplies layout parameters.
   */
  @NonNull
  public static FragmentMenuTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentMenuTransitionBinding>inflateInternal(inflater, R.layout.fragment_menu_transition, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentMenuTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMenuTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters from a container until it is
    // added to one.
    return ViewDataBinding.<FragmentMenuTransitionBinding>inflateInternal(inflater, R.layout.fragment_menu_transition, null, false, component);
  }

  /**
   * Use only on a view inflated from fragment_menu_transition, since the result is cast to this
   * binding type.
   */
  public static FragmentMenuTransitionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuTransitionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMenuTransitionBinding)bind(component, view, R.layout.fragment_menu_transition);
  }
}
