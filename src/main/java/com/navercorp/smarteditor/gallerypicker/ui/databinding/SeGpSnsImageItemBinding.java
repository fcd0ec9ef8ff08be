/*
 * Declares the data-binding contract for an SNS image row: two bindable variables with their
 * getters, the nested binding of the included layout, and the inflate factories. The setters are
 * abstract. The implementation class stores the value, marks it dirty and schedules a rebind, and
 * the getters only read the stored fields.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage;

/**
 * Binding for the se_gp_sns_image_item layout: the item and selectableCount variables on top of
 * the included se_gp_media_item layout, which is reached through base.
 */
public abstract class SeGpSnsImageItemBinding extends ViewDataBinding {
  @NonNull
  public final SeGpMediaItemBinding base;

  @Bindable
  protected SnsImage mItem;

  @Bindable
  protected Integer mSelectableCount;

  protected SeGpSnsImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpMediaItemBinding base) {
    super(_bindingComponent, _root, _localFieldCount);
    this.base = base;
  }

  public abstract void setItem(@Nullable SnsImage item);

  @Nullable
  public SnsImage getItem() {
    return mItem;
  }

  public abstract void setSelectableCount(@Nullable Integer selectableCount);

  @Nullable
  public Integer getSelectableCount() {
    return mSelectableCount;
  }

  @NonNull
  public static SeGpSnsImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpSnsImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpSnsImageItemBinding>inflateInternal(inflater, R.layout.se_gp_sns_image_item, root, attachToRoot, component);
  }
}
