/*
 * Binds the single path TextView of the FilePathLayout holder by id under a root view and nulls it
 * on unbind; a missing id or a view that is not a TextView throws IllegalStateException during
 * construction.
 */
package com.naver.android.ndrive.ui.cleanup.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class CleanupInfoViewerActivity$FilePathLayout_ViewBinding implements Unbinder {
  private CleanupInfoViewerActivity.FilePathLayout target;

  @UiThread
  public CleanupInfoViewerActivity$FilePathLayout_ViewBinding(CleanupInfoViewerActivity.FilePathLayout target,
      View source) {
    this.target = target;

    target.filePath = Utils.findRequiredViewAsType(source, R.id.file_path, "field 'filePath'", TextView.class);
  }

  /**
   * A second call throws, because the first one clears target.
   */
  @Override
  public void unbind() {
    CleanupInfoViewerActivity.FilePathLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filePath = null;
  }
}
