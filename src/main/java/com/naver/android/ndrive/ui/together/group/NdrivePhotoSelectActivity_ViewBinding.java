/*
 * Connects NdrivePhotoSelectActivity's six view fields to views found by ID, with no click wiring;
 * unbind clears them again.
 */
package com.naver.android.ndrive.ui.together.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public class NdrivePhotoSelectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind so that a repeated unbind can be detected.
   */
  private NdrivePhotoSelectActivity target;

  @UiThread
  public NdrivePhotoSelectActivity_ViewBinding(NdrivePhotoSelectActivity target) {
    // Without a root view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NdrivePhotoSelectActivity_ViewBinding(NdrivePhotoSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is the wrong type, naming the field in
    // the message.
    target.shootingDatesRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shooting_dates_refresh_layout, "field 'shootingDatesRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScrollerForRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.emptyDescText = Utils.findRequiredViewAsType(source, R.id.empty_desc_text, "field 'emptyDescText'", TextView.class);
    // The empty button is kept as a plain View, so no type check is made.
    target.emptyButton = Utils.findRequiredView(source, R.id.empty_button, "field 'emptyButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NdrivePhotoSelectActivity target = this.target;
    // Unbinding twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references the activity holds to its views.
    target.shootingDatesRefreshLayout = null;
    target.recyclerView = null;
    target.fastScroller = null;
    target.emptyLayout = null;
    target.emptyDescText = null;
    target.emptyButton = null;
  }
}
