/*
 * Finds the activity's four bound views under a root view, casting them to their field types, and
 * routes clicks on the delete button to onDelete through a debouncing listener. unbind reverses
 * this by clearing the fields and the listener, and it may run only once.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class DataHomeNameTagEditActivity_ViewBinding implements Unbinder {
  private DataHomeNameTagEditActivity target;

  private View deleteButtonView;

  @UiThread
  public DataHomeNameTagEditActivity_ViewBinding(DataHomeNameTagEditActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataHomeNameTagEditActivity_ViewBinding(final DataHomeNameTagEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.nameTagList = Utils.findRequiredViewAsType(source, R.id.nametag_list, "field 'nameTagList'", ListView.class);
    target.editModeLayout = Utils.findRequiredView(source, R.id.edit_mode_layout, "field 'editModeLayout'");
    view = Utils.findRequiredView(source, R.id.edit_mode_delete_button, "field 'deleteButton' and method 'onDelete'");
    target.deleteButton = Utils.castView(view, R.id.edit_mode_delete_button, "field 'deleteButton'", ImageButton.class);
    // The button view is kept so that unbind can remove its click listener after the activity's
    // field has been cleared.
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeNameTagEditActivity target = this.target;
    // A second call throws, because the target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.nameTagList = null;
    target.editModeLayout = null;
    target.deleteButton = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
