/*
 * Fills the search activity's viewPager field from the window's decor view and throws if that id
 * is missing or is not a SwipeableViewPager. unbind nulls the field and throws if called a second
 * time, so it must run only once per binding.
 */
package com.naver.android.ndrive.ui.datahome.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.viewpager.SwipeableViewPager;
import com.nhn.android.ndrive.R;

public class DataHomeSearchActivity_ViewBinding implements Unbinder {
  private DataHomeSearchActivity target;

  @UiThread
  public DataHomeSearchActivity_ViewBinding(DataHomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataHomeSearchActivity_ViewBinding(DataHomeSearchActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SwipeableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
