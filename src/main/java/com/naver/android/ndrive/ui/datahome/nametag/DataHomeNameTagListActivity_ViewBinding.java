/*
 * Looks up the activity's five annotated views by ID and stores them in its fields, then clears
 * them again on unbind.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.AsymmetricGridView.AsymmetricGridView;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class DataHomeNameTagListActivity_ViewBinding implements Unbinder {
  private DataHomeNameTagListActivity target;

  @UiThread
  public DataHomeNameTagListActivity_ViewBinding(DataHomeNameTagListActivity target) {
    // With no root given, views are looked up from the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataHomeNameTagListActivity_ViewBinding(DataHomeNameTagListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing, and the typed lookups also check the view's class,
    // so a layout lacking one of these views fails when binding.
    target.keywordSearchContainerLayout = Utils.findRequiredView(source, R.id.keyword_search_container_layout, "field 'keywordSearchContainerLayout'");
    target.nameTagListLayout = Utils.findRequiredView(source, R.id.nametag_list_layout, "field 'nameTagListLayout'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.nameTagList = Utils.findRequiredViewAsType(source, R.id.nametag_list, "field 'nameTagList'", AsymmetricGridView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeNameTagListActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywordSearchContainerLayout = null;
    target.nameTagListLayout = null;
    target.refreshLayout = null;
    target.nameTagList = null;
    target.emptyTextView = null;
  }
}
