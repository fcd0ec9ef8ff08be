/*
 * Binds the preview_pager_fragment layout, whose root is itself a LockableViewPager. bind does no
 * child lookup and only casts the given view, so rootView and previewPager refer to the same
 * object.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.LockableViewPager;

public final class PreviewPagerFragmentBinding implements ViewBinding {
  @NonNull
  private final LockableViewPager rootView;

  @NonNull
  public final LockableViewPager previewPager;

  private PreviewPagerFragmentBinding(@NonNull LockableViewPager rootView,
      @NonNull LockableViewPager previewPager) {
    this.rootView = rootView;
    this.previewPager = previewPager;
  }

  @Override
  @NonNull
  public LockableViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPagerFragmentBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored in both
    // fields. The check fails at once, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here. No child is searched, so there is
    // no missing-id path.
    LockableViewPager previewPager = (LockableViewPager) rootView;

    return new PreviewPagerFragmentBinding((LockableViewPager) rootView, previewPager);
  }
}
