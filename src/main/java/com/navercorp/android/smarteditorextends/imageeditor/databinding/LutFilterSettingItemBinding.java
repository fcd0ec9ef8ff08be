/*
 * Binds the lut_filter_setting_item layout, a RelativeLayout holding a handler image, a name label
 * and a thumbnail image, into one object with a public final field per child. Both inflate
 * overloads inflate the layout and hand the root to bind. bind can also wrap an existing view. It
 * looks the children up in a fixed order, and the first one not found ends the lookup with an
 * exception.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class LutFilterSettingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView filterHandler;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final ImageView filterThumbnail;

  private LutFilterSettingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView filterHandler, @NonNull TextView filterName,
      @NonNull ImageView filterThumbnail) {
    this.rootView = rootView;
    this.filterHandler = filterHandler;
    this.filterName = filterName;
    this.filterThumbnail = filterThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LutFilterSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LutFilterSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lut_filter_setting_item, parent, false);
    if (attachToParent) {
      // Attaching after inflation sends both the attached and the detached case through the same
      // bind call. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order handler, name, thumbnail. If both the name and the thumbnail are
   * absent, only filter_name is reported, because the first failure breaks out while id still
   * holds that value.
   */
  @NonNull
  public static LutFilterSettingItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.filter_handler;
      ImageView filterHandler = ViewBindings.findChildViewById(rootView, id);
      if (filterHandler == null) {
        break missingId;
      }

      id = R.id.filter_name;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.filter_thumbnail;
      ImageView filterThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (filterThumbnail == null) {
        break missingId;
      }

      return new LutFilterSettingItemBinding((RelativeLayout) rootView, filterHandler, filterName,
          filterThumbnail);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // with a readable name such as id/filter_handler instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
