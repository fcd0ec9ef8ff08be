/*
 * Binds the splash_activity layout, whose only bound view is its ConstraintLayout root. bind
 * checks and casts that root and stores it twice: once as the private field returned by getRoot
 * and once as the public rootView field.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;

public final class SplashActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot and always the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * A public field holding the root layout itself; callers can use it instead of getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private SplashActivityBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this test makes a null argument fail here instead of
    // producing a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast once for the public field and again for the private one, so a root of
    // another class throws ClassCastException here.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    return new SplashActivityBinding((ConstraintLayout) rootView, rootView_);
  }
}
