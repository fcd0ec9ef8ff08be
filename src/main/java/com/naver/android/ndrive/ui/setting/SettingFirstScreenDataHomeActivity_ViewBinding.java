/*
 * Connects the activity's listView field to the list_view view found under a given root, which is
 * the window's decor view by default, and clears that field on unbind. The lookup fails when the
 * view is missing or of another type. unbind may run only once: a second call finds target null
 * and throws.
 */
package com.naver.android.ndrive.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class SettingFirstScreenDataHomeActivity_ViewBinding implements Unbinder {
  private SettingFirstScreenDataHomeActivity target;

  @UiThread
  public SettingFirstScreenDataHomeActivity_ViewBinding(SettingFirstScreenDataHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingFirstScreenDataHomeActivity_ViewBinding(SettingFirstScreenDataHomeActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFirstScreenDataHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
