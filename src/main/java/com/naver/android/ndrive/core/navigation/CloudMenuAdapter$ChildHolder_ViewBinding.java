/*
 * Wires the three views of a CloudMenuAdapter.ChildHolder from a row view, then releases them on
 * unbind. The constructor finds each view by id and casts it into the holder. unbind nulls the
 * holder's fields and may run only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.naver.android.ndrive.core.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;
import com.nhn.android.ndrive.R;

public class CloudMenuAdapter$ChildHolder_ViewBinding implements Unbinder {
  private CloudMenuAdapter.ChildHolder target;

  @UiThread
  public CloudMenuAdapter$ChildHolder_ViewBinding(CloudMenuAdapter.ChildHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted field name appears in the error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.gnb_child_layout, "field 'layout'", CheckableLinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.gnb_child_title_text, "field 'titleText'", TextView.class);
    target.badgeCountText = Utils.findRequiredViewAsType(source, R.id.gnb_child_badge_count_text, "field 'badgeCountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudMenuAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.titleText = null;
    target.badgeCountText = null;
  }
}
