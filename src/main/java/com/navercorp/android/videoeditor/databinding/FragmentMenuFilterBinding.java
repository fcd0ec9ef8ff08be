/*
 * Declares the typed handle for the filter menu layout: four views exposed as final fields, two
 * bindable variables, and static factories that inflate fragment_menu_filter or attach to a view
 * already inflated from it. A concrete subclass receives the located views through the constructor
 * and implements both setters, which decide how a variable change reaches the views. The getters
 * here only read back the stored fields. Callers obtain an instance through inflate or bind rather
 * than constructing it directly.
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
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.seekbar.VideoEditorSeekbar;
import com.navercorp.android.videoeditor.menu.filter.FilterMenuViewModel;
import com.navercorp.android.videoeditor.model.type.FilterType;

public abstract class FragmentMenuFilterBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final VideoEditorSeekbar intensitySeekbar;

  @NonNull
  public final TextView intensityText;

  @NonNull
  public final ConstraintLayout layoutSeekbar;

  /**
   * Read by getFilterType and written only by the subclass setter.
   */
  @Bindable
  protected FilterType mFilterType;

  @Bindable
  protected FilterMenuViewModel mViewModel;

  /**
   * The views arrive already located in the inflated hierarchy, and _localFieldCount sizes the
   * base class's table of observed fields.
   */
  protected FragmentMenuFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView filterList, VideoEditorSeekbar intensitySeekbar, TextView intensityText,
      ConstraintLayout layoutSeekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterList = filterList;
    this.intensitySeekbar = intensitySeekbar;
    this.intensityText = intensityText;
    this.layoutSeekbar = layoutSeekbar;
  }

  public abstract void setFilterType(@Nullable FilterType filterType);

  @Nullable
  public FilterType getFilterType() {
    return mFilterType;
  }

  public abstract void setViewModel(@Nullable FilterMenuViewModel viewModel);

  @Nullable
  public FilterMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMenuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component from DataBindingUtil, which is null unless
    // one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and adds it to root only when attachToRoot is true; the
    // result type comes from the type argument.
    return ViewDataBinding.<FragmentMenuFilterBinding>inflateInternal(inflater, R.layout.fragment_menu_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMenuFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view stays detached and gets no layout params from a
    // container.
    return ViewDataBinding.<FragmentMenuFilterBinding>inflateInternal(inflater, R.layout.fragment_menu_filter, null, false, component);
  }

  public static FragmentMenuFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a hierarchy already inflated from fragment_menu_filter instead of inflating a
    // new one, and casts the binding found for that layout.
    return (FragmentMenuFilterBinding)bind(component, view, R.layout.fragment_menu_filter);
  }
}
