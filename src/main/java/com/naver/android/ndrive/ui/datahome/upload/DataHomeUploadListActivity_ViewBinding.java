/*
 * Wires DataHomeUploadListActivity's views to its fields and click handlers. The cancel,
 * start/stop and delete buttons are each stored in a Button field and given a debounced handler
 * calling cancelClick, startStopClick or deleteClick. The refresh layout, the pinned-section list
 * and the empty view are only stored. unbind clears all six activity fields and the three
 * listeners; a second call throws IllegalStateException.
 */
package com.naver.android.ndrive.ui.datahome.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;
import com.nhn.android.ndrive.R;

public class DataHomeUploadListActivity_ViewBinding implements Unbinder {
  private DataHomeUploadListActivity target;

  private View cancelButtonView;

  private View deleteButtonView;

  private View startStopButtonView;

  @UiThread
  public DataHomeUploadListActivity_ViewBinding(DataHomeUploadListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataHomeUploadListActivity_ViewBinding(final DataHomeUploadListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; castView then throws if the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.upload_list_cancel_button, "field 'cancelButton' and method 'cancelClick'");
    target.cancelButton = Utils.castView(view, R.id.upload_list_cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_list_start_stop_button, "field 'startStopButton' and method 'startStopClick'");
    target.startStopButton = Utils.castView(view, R.id.upload_list_start_stop_button, "field 'startStopButton'", Button.class);
    startStopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startStopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_list_delete_button, "field 'deleteButton' and method 'deleteClick'");
    target.deleteButton = Utils.castView(view, R.id.upload_list_delete_button, "field 'deleteButton'", Button.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteClick();
      }
    });
    // The refresh layout and list are cast to the app's own widget types, so the layout must use
    // those exact classes.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.upload_list, "field 'listView'", PinnedSectionListView.class);
    // The empty view is kept as a plain View with no cast, so any view type works there.
    target.emptyView = Utils.findRequiredView(source, R.id.upload_list_empty_layout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeUploadListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.cancelButton = null;
    target.startStopButton = null;
    target.deleteButton = null;
    target.refreshLayout = null;
    target.listView = null;
    target.emptyView = null;

    // Listeners are removed so the buttons stop holding handlers that point back to the activity.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    startStopButtonView.setOnClickListener(null);
    startStopButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
