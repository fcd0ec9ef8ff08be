/*
 * Wires the two views of a suggestion row holder to a row layout and releases them again. The
 * constructor looks up item_layout and name by id in the given source view, and unbind clears both
 * fields.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class VideoKeywordAutoCompleteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoKeywordAutoCompleteAdapter.ViewHolder target;

  @UiThread
  public VideoKeywordAutoCompleteAdapter$ViewHolder_ViewBinding(
      VideoKeywordAutoCompleteAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, so the row layout must contain both
    // item_layout and name.
    target.layout = Utils.findRequiredView(source, R.id.item_layout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoKeywordAutoCompleteAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding; a second call fails here because the first already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
  }
}
