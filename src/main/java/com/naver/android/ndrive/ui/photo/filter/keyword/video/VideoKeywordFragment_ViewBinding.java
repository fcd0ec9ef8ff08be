/*
 * Connects a video keyword fragment's recent keyword list, auto-complete list and empty layout to
 * views found in the fragment's root, and nulls those three fields on unbind. The constructor
 * fails if any of the three ids is absent, and unbind fails if called a second time.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class VideoKeywordFragment_ViewBinding implements Unbinder {
  private VideoKeywordFragment target;

  @UiThread
  public VideoKeywordFragment_ViewBinding(VideoKeywordFragment target, View source) {
    this.target = target;

    target.recentList = Utils.findRequiredViewAsType(source, R.id.recent_list, "field 'recentList'", RecyclerView.class);
    target.autoCompleteList = Utils.findRequiredViewAsType(source, R.id.auto_complete_list, "field 'autoCompleteList'", RecyclerView.class);
    // emptyLayout is looked up as a plain View, so any view type with the empty_layout id
    // satisfies the binding.
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoKeywordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, fragment code that reaches these fields sees null instead of views from the
    // released layout.
    target.recentList = null;
    target.autoCompleteList = null;
    target.emptyLayout = null;
  }
}
