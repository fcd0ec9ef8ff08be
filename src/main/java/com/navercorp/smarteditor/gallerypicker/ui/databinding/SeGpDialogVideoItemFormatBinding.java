/*
 * Declares the binding for the se_gp_dialog_video_item_format layout, which offers two choices: a
 * default option and a 360 option. Each choice is a ConstraintLayout with its own icon and
 * checkbox ImageView. One Format variable decides which choice shows as selected.
 * SeGpDialogVideoItemFormatBindingImpl implements setFormat: it marks the value dirty and requests
 * a rebind. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, using DataBindingUtil's default component when none is
 * passed.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.loader.model.Format;
import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpDialogVideoItemFormatBinding extends ViewDataBinding {
  @NonNull
  public static SeGpDialogVideoItemFormatBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpDialogVideoItemFormatBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With a non-null root and attachToRoot false, LayoutInflater still uses root to build the new
    // view's layout params but does not add the view to it.
    return ViewDataBinding.<SeGpDialogVideoItemFormatBinding>inflateInternal(inflater, R.layout.se_gp_dialog_video_item_format, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpDialogVideoItemFormatBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpDialogVideoItemFormatBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    return ViewDataBinding.<SeGpDialogVideoItemFormatBinding>inflateInternal(inflater, R.layout.se_gp_dialog_video_item_format, null, false, component);
  }

  public static SeGpDialogVideoItemFormatBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpDialogVideoItemFormatBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    return (SeGpDialogVideoItemFormatBinding)bind(component, view, R.layout.se_gp_dialog_video_item_format);
  }

  /**
   * Container for the 360 choice. The binding pass sets its selected state to whether the format
   * is Format.PANORAMIC.
   */
  @NonNull
  public final ConstraintLayout format360;

  /**
   * No binding expression targets the checkbox and icon views. Only the two containers receive
   * setSelected.
   */
  @NonNull
  public final ImageView format360Checkbox;

  @NonNull
  public final ImageView format360Icon;

  /**
   * Container for the default choice. It is selected only when the format is Format.OTHER, so null
   * or any other value leaves both containers unselected.
   */
  @NonNull
  public final ConstraintLayout formatDefault;

  @NonNull
  public final ImageView formatDefaultCheckbox;

  @NonNull
  public final ImageView formatDefaultIcon;

  /**
   * Read only in executeBindings, after the dirty flags have been taken. Null is allowed.
   */
  @Bindable
  protected Format mFormat;

  /**
   * The subclass passes these views in a fixed order from its bindings array. Swapping two
   * same-typed arguments would still compile but would bind the wrong view.
   */
  protected SeGpDialogVideoItemFormatBinding(@Nullable final Object _bindingComponent,
      @NonNull final View _root, final int _localFieldCount, final ConstraintLayout format360,
      final ImageView format360Checkbox, final ImageView format360Icon,
      final ConstraintLayout formatDefault, final ImageView formatDefaultCheckbox,
      final ImageView formatDefaultIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.format360 = format360;
    this.format360Checkbox = format360Checkbox;
    this.format360Icon = format360Icon;
    this.formatDefault = formatDefault;
    this.formatDefaultCheckbox = formatDefaultCheckbox;
    this.formatDefaultIcon = formatDefaultIcon;
  }

  @Nullable
  public Format getFormat() {
    return mFormat;
  }

  /**
   * The implementation does not compare the new value with the old one, so setting the same format
   * again still marks it dirty and triggers a rebind.
   */
  public abstract void setFormat(@Nullable final Format format);
}
