/*
 * Connects MenuArea.listView to the view with id list_view under the given source, and fails if
 * that view is missing or is not an AnimatedExpandableListView. unbind clears the field and the
 * target reference, so a second unbind throws IllegalStateException.
 */
package com.naver.android.ndrive.core.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.AnimatedExpandableListView;
import com.nhn.android.ndrive.R;

public class MenuArea_ViewBinding implements Unbinder {
  private MenuArea target;

  @UiThread
  public MenuArea_ViewBinding(MenuArea target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", AnimatedExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuArea target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
