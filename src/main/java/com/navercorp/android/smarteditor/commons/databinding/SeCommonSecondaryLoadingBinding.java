/*
 * View binding for the se_common_secondary_loading layout, whose root is an SELoadingView with no
 * child views exposed. Each factory method ends in bind, which casts and wraps that root view.
 */
package com.navercorp.android.smarteditor.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.smarteditor.commons.R;
import com.navercorp.android.smarteditor.commons.view.SELoadingView;

public final class SeCommonSecondaryLoadingBinding implements ViewBinding {
  @NonNull
  private final SELoadingView rootView;

  private SeCommonSecondaryLoadingBinding(@NonNull SELoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SELoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeCommonSecondaryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeCommonSecondaryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params, and attachment is done by hand below.
    // Calling this with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.se_common_secondary_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeCommonSecondaryLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the view is an SELoadingView, so only this layout's root
    // view should be passed in.
    return new SeCommonSecondaryLoadingBinding((SELoadingView) rootView);
  }
}
