/*
 * Holds typed references to the two children of the lut_filter_setting layout: a TextView with id
 * filter_name and an ImageView with id imageView, under a FrameLayout root. Both inflate overloads
 * create the view tree and pass its root to bind. bind can also wrap a view that was inflated
 * elsewhere, and it fails on the first child it cannot find.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class LutFilterSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final ImageView imageView;

  private LutFilterSettingBinding(@NonNull FrameLayout rootView, @NonNull TextView filterName,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.filterName = filterName;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LutFilterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so the size and
    // margin attributes on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LutFilterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the parent create matching layout
    // params. The view is then attached by hand below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.lut_filter_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LutFilterSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.filter_name;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a root that is not a FrameLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new LutFilterSettingBinding((FrameLayout) rootView, filterName, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
