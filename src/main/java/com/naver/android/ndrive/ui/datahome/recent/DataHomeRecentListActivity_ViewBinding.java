/*
 * Fills the recent-list activity's view fields from its layout and wires three edit-mode buttons
 * (tagging, save to cloud, download) to the activity's handler methods through debounced click
 * listeners. The constructor looks up every view by id and fails if any one is missing or of the
 * wrong type, so it must run after the activity's content view is set. unbind undoes the work: it
 * nulls each field and detaches the three listeners. Because it clears the stored target first, it
 * can run only once per binding.
 */
package com.naver.android.ndrive.ui.datahome.recent;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class DataHomeRecentListActivity_ViewBinding implements Unbinder {
  private DataHomeRecentListActivity target;

  /**
   * The tagging, save and down button views are kept here only so unbind can remove the listeners
   * set on them.
   */
  private View taggingButtonView;

  private View saveButtonView;

  private View downButtonView;

  @UiThread
  public DataHomeRecentListActivity_ViewBinding(DataHomeRecentListActivity target) {
    // The window's decor view is the search root, so any view in the whole activity window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataHomeRecentListActivity_ViewBinding(final DataHomeRecentListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.recentCards = Utils.findRequiredViewAsType(source, R.id.recent_list, "field 'recentCards'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.editModeLayout = Utils.findRequiredView(source, R.id.edit_mode_layout, "field 'editModeLayout'");
    // The view is fetched once as a plain View so the same instance can be cast into the field and
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.edit_mode_tagging_button, "field 'taggingButton' and method 'onTagging'");
    target.taggingButton = Utils.castView(view, R.id.edit_mode_tagging_button, "field 'taggingButton'", ImageButton.class);
    taggingButtonView = view;
    // The debouncing listener keeps a burst of taps from running onTagging several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTagging();
      }
    });
    // The send, copy and delete buttons are bound as fields only; this binding attaches no
    // listener to them.
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.edit_mode_send_button, "field 'sendButton'", ImageButton.class);
    target.copyButton = Utils.findRequiredViewAsType(source, R.id.edit_mode_copy_button, "field 'copyButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.edit_mode_save_to_ndrive_button, "field 'saveButton' and method 'onSaveCloud'");
    target.saveButton = Utils.castView(view, R.id.edit_mode_save_to_ndrive_button, "field 'saveButton'", ImageButton.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_down_button, "field 'downButton' and method 'onDown'");
    target.downButton = Utils.castView(view, R.id.edit_mode_down_button, "field 'downButton'", ImageButton.class);
    downButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDown();
      }
    });
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.edit_mode_delete_button, "field 'deleteButton'", ImageButton.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeRecentListActivity target = this.target;
    // A second unbind on the same binding throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentCards = null;
    target.refreshLayout = null;
    target.editModeLayout = null;
    target.taggingButton = null;
    target.sendButton = null;
    target.copyButton = null;
    target.saveButton = null;
    target.downButton = null;
    target.deleteButton = null;
    target.emptyTextView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    taggingButtonView.setOnClickListener(null);
    taggingButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    downButtonView.setOnClickListener(null);
    downButtonView = null;
  }
}
