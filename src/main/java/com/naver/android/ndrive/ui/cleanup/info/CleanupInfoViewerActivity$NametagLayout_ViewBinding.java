/*
 * Binds the FlowLayout that holds name tag labels into the NametagLayout holder's list field by id
 * under a root view, and nulls it on unbind; if the view is not a FlowLayout, construction throws
 * IllegalStateException.
 */
package com.naver.android.ndrive.ui.cleanup.info;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.TagEditor.FlowLayout;
import com.nhn.android.ndrive.R;

public final class CleanupInfoViewerActivity$NametagLayout_ViewBinding implements Unbinder {
  private CleanupInfoViewerActivity.NametagLayout target;

  @UiThread
  public CleanupInfoViewerActivity$NametagLayout_ViewBinding(CleanupInfoViewerActivity.NametagLayout target,
      View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.nametag_list, "field 'list'", FlowLayout.class);
  }

  /**
   * A repeated unbind throws, since target is cleared on the first call.
   */
  @Override
  public void unbind() {
    CleanupInfoViewerActivity.NametagLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
