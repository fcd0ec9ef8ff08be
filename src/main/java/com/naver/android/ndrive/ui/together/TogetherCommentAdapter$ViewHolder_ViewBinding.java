/*
 * Wires each view of one comment row into the fields of TogetherCommentAdapter.ViewHolder by
 * resource id, and clears them again. The constructor looks up all five views in the row at once,
 * so a row layout missing any of these ids fails when the binding is made. unbind() nulls the same
 * fields and can run only once per binding.
 */
package com.naver.android.ndrive.ui.together;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;

public class TogetherCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TogetherCommentAdapter.ViewHolder target;

  @UiThread
  public TogetherCommentAdapter$ViewHolder_ViewBinding(TogetherCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtNick = Utils.findRequiredViewAsType(source, R.id.txt_nick, "field 'txtNick'", TextView.class);
    target.txtText = Utils.findRequiredViewAsType(source, R.id.txt_text, "field 'txtText'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherCommentAdapter.ViewHolder target = this.target;
    // A second unbind() throws here rather than passing silently, because the first call already
    // set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNick = null;
    target.txtText = null;
    target.profileImage = null;
    target.txtTime = null;
    target.btnDelete = null;
  }
}
