/*
 * View binding for the se_common_loading layout, whose root view is itself an SELoadingView and
 * which exposes no child views. Both inflate overloads end in bind, which wraps that root.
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

public final class SeCommonLoadingBinding implements ViewBinding {
  @NonNull
  private final SELoadingView rootView;

  private SeCommonLoadingBinding(@NonNull SELoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SELoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so layout params from a parent are not applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params.
    // Attaching happens separately below and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.se_common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeCommonLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not an SELoadingView, so pass only the
    // root of this layout.
    return new SeCommonLoadingBinding((SELoadingView) rootView);
  }
}
