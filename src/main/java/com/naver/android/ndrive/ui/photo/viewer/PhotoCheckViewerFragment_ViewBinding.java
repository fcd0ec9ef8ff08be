/*
 * Finds the fragment's progress bar and subsampling image view in its inflated root and assigns
 * them, then nulls both fields on unbind.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView;
import com.nhn.android.ndrive.R;

public class PhotoCheckViewerFragment_ViewBinding implements Unbinder {
  private PhotoCheckViewerFragment target;

  @UiThread
  public PhotoCheckViewerFragment_ViewBinding(PhotoCheckViewerFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a missing view or one of the wrong type throws during
    // onCreateView.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'imageView'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCheckViewerFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's showLoading and hideLoading do nothing, because of their null
    // checks.
    target.loading = null;
    target.imageView = null;
  }
}
