/*
 * Wires a PhotoKeywordFragment to its layout. The constructor looks up the recommendation list and
 * its empty layout, plus the auto-complete list with its empty layout and empty-message text, and
 * assigns each to the fragment's field. Every lookup is required, so binding fails if the layout
 * lacks one of these ids. unbind nulls the same five fields and releases the fragment; calling it
 * twice throws IllegalStateException.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.photo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class PhotoKeywordFragment_ViewBinding implements Unbinder {
  private PhotoKeywordFragment target;

  @UiThread
  public PhotoKeywordFragment_ViewBinding(PhotoKeywordFragment target, View source) {
    this.target = target;

    target.recommendList = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommendList'", RecyclerView.class);
    target.recommendEmptyLayout = Utils.findRequiredView(source, R.id.recommend_empty_layout, "field 'recommendEmptyLayout'");
    target.autoCompleteList = Utils.findRequiredViewAsType(source, R.id.auto_complete_list, "field 'autoCompleteList'", RecyclerView.class);
    target.autoCompleteEmptyLayout = Utils.findRequiredView(source, R.id.auto_complete_empty_layout, "field 'autoCompleteEmptyLayout'");
    target.autoCompleteEmptyTextView = Utils.findRequiredViewAsType(source, R.id.auto_complete_empty_text, "field 'autoCompleteEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoKeywordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.recommendList = null;
    target.recommendEmptyLayout = null;
    target.autoCompleteList = null;
    target.autoCompleteEmptyLayout = null;
    target.autoCompleteEmptyTextView = null;
  }
}
