/*
 * Wraps a layout that exposes only its RelativeLayout root and no child view fields, so bind
 * performs no ID lookups and only checks and casts the root.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;

public final class EncryptActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private EncryptActivityBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EncryptActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EncryptActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent; attaching
    // happens through addView.
    View root = inflater.inflate(R.layout.encrypt_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EncryptActivityBinding bind(@NonNull View rootView) {
    // The null check runs despite the @NonNull annotation, because the annotation is not enforced
    // at runtime. A non-null root that is not a RelativeLayout still fails with ClassCastException
    // on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EncryptActivityBinding((RelativeLayout) rootView);
  }
}
