/*
 * Binds the activity's group name text, refresh layout, list and empty layout to views by id,
 * wires the add button to onAddButtonClick, and undoes all of it on unbind. The one-argument
 * constructor binds against the window's decor view, which is the root ButterKnife.bind(this) uses
 * for an activity. Each lookup is required, so a missing id fails at bind time.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;

public class TogetherAudioAddActivity_ViewBinding implements Unbinder {
  private TogetherAudioAddActivity target;

  private View addButton;

  @UiThread
  public TogetherAudioAddActivity_ViewBinding(TogetherAudioAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TogetherAudioAddActivity_ViewBinding(final TogetherAudioAddActivity target,
      View source) {
    this.target = target;

    target.groupNameText = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameText'", TextView.class);
    target.gridRefreshLayout = Utils.findRequiredViewAsType(source, R.id.grid_refresh_layout, "field 'gridRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_button, "method 'onAddButtonClick'");
    addButton = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap runs
    // onAddButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherAudioAddActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameText = null;
    target.gridRefreshLayout = null;
    target.listView = null;
    target.emptyLayout = null;

    // The button reference is kept only so its listener can be removed here.
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
