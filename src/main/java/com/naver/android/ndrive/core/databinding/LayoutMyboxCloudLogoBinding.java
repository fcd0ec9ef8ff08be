/*
 * Wraps the cloud logo layout, whose root is a LinearLayout, without binding any child views. The
 * inflate overloads and bind only check and cast the root.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;

public final class LayoutMyboxCloudLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMyboxCloudLogoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyboxCloudLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyboxCloudLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent here only supplies layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_mybox_cloud_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyboxCloudLogoBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check makes a null root fail at
    // once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is required, so bind fails only on a null root or on a root that is not a
    // LinearLayout, which throws ClassCastException here.
    return new LayoutMyboxCloudLogoBinding((LinearLayout) rootView);
  }
}
