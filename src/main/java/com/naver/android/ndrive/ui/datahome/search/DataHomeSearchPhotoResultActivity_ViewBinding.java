/*
 * Connects the search result activity to its layout. Each required view is looked up in the source
 * view, cast and stored in the activity's fields. The grid and the three edit buttons get
 * listeners that forward to the activity's handlers. The views that received listeners are also
 * kept here, so unbind can remove those listeners and clear the activity's fields.
 */
package com.naver.android.ndrive.ui.datahome.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class DataHomeSearchPhotoResultActivity_ViewBinding implements Unbinder {
  private DataHomeSearchPhotoResultActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners set on them.
   */
  private View viewDelete;

  private View viewDown;

  private View viewTagging;

  private View viewGrid;

  @UiThread
  public DataHomeSearchPhotoResultActivity_ViewBinding(DataHomeSearchPhotoResultActivity target) {
    // Uses the activity window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataHomeSearchPhotoResultActivity_ViewBinding(final DataHomeSearchPhotoResultActivity target,
                                                       View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    // One lookup serves the grid field and both item listeners. The activity's long-click result
    // is returned unchanged, so true consumes the press.
    view = Utils.findRequiredView(source, R.id.grid, "field 'gridView', method 'onItemClick', and method 'onItemLongClick'");
    target.gridView = Utils.castView(view, R.id.grid, "field 'gridView'", GridView.class);
    viewGrid = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        return target.onItemLongClick(position);
      }
    });
    target.editModeLayout = Utils.findRequiredView(source, R.id.edit_mode_layout, "field 'editModeLayout'");
    view = Utils.findRequiredView(source, R.id.edit_mode_tagging_button, "field 'taggingButton' and method 'onTagging'");
    target.taggingButton = Utils.castView(view, R.id.edit_mode_tagging_button, "field 'taggingButton'", ImageButton.class);
    viewTagging = view;
    // Clicks go through DebouncingOnClickListener, which drops a click that follows another too
    // quickly. The tagging, download and delete buttons each forward to their own handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTagging();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_down_button, "field 'downButton' and method 'onDownload'");
    target.downButton = Utils.castView(view, R.id.edit_mode_down_button, "field 'downButton'", ImageButton.class);
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDownload(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_delete_button, "field 'deleteButton' and method 'onDelete'");
    target.deleteButton = Utils.castView(view, R.id.edit_mode_delete_button, "field 'deleteButton'", ImageButton.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDelete(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeSearchPhotoResultActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.gridView = null;
    target.editModeLayout = null;
    target.taggingButton = null;
    target.downButton = null;
    target.deleteButton = null;

    ((AdapterView<?>) viewGrid).setOnItemClickListener(null);
    ((AdapterView<?>) viewGrid).setOnItemLongClickListener(null);
    viewGrid = null;
    // Removing the listeners stops the views from holding references back to the activity.
    viewTagging.setOnClickListener(null);
    viewTagging = null;
    viewDown.setOnClickListener(null);
    viewDown = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
