/*
 * Binds the trash settings screen's views into its activity's fields and connects four buttons to
 * the activity's handlers. The constructor looks up every view under a root view: a refresh
 * layout, a list with a fast scroller, an edit-mode bar holding restore and delete, a count/size
 * label, clear and settings buttons, and an empty view. Each button is stored both on the activity
 * and in a private field here. That way unbind can null the activity's fields first and still
 * reach the buttons to remove their click listeners. unbind is allowed exactly once.
 */
package com.naver.android.ndrive.ui.trash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.nhn.android.ndrive.R;

public class SettingTrashActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. A null value marks the bindings as already cleared.
   */
  private SettingTrashActivity target;

  /**
   * The four private button handles mirror the activity's button fields. They exist so that
   * listener removal in unbind does not depend on fields it has just nulled.
   */
  private View restoreButton;

  private View deleteButton;

  private View trashClearButton;

  private View trashSettingButton;

  /**
   * Uses the decor view as the search root, so setContentView must have run before this
   * constructor.
   */
  @UiThread
  public SettingTrashActivity_ViewBinding(SettingTrashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTrashActivity_ViewBinding(final SettingTrashActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the message
    // names the field. A layout change therefore fails at binding time rather than at first use.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScrollerForRecyclerView.class);
    target.editModeLayout = Utils.findRequiredViewAsType(source, R.id.edit_mode_layout, "field 'editModeLayout'", ViewGroup.class);
    // Restore and delete live inside editModeLayout. They are bound as plain View, so any widget
    // type can back these ids.
    view = Utils.findRequiredView(source, R.id.edit_mode_restore_button, "field 'restoreButton' and method 'onEditModeRestore'");
    target.restoreButton = view;
    restoreButton = view;
    // The debounced listener ignores a rapid second tap, which keeps a restore from being
    // requested twice by one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditModeRestore();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_delete_button, "field 'deleteButton' and method 'onEditModeDelete'");
    target.deleteButton = view;
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditModeDelete();
      }
    });
    // This label gets no listener. It is only cleared on the target in unbind.
    target.trashCountSizeText = Utils.findRequiredViewAsType(source, R.id.trash_count_size_text, "field 'trashCountSizeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trash_clear_button, "field 'trashClearButton' and method 'onClear'");
    target.trashClearButton = view;
    trashClearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.trash_setting_button, "field 'trashSettingButton' and method 'onSetting'");
    target.trashSettingButton = view;
    trashSettingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
    // The empty view id comes from com.nhn.android.login.R, not the app's own R class.
    target.emptyView = Utils.findRequiredViewAsType(source, com.nhn.android.login.R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTrashActivity target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.fastScroller = null;
    target.editModeLayout = null;
    target.restoreButton = null;
    target.deleteButton = null;
    target.trashCountSizeText = null;
    target.trashClearButton = null;
    target.trashSettingButton = null;
    target.emptyView = null;

    // Only the four clickable views carry listeners. The other six fields need no teardown beyond
    // the nulling above.
    restoreButton.setOnClickListener(null);
    restoreButton = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;
    trashClearButton.setOnClickListener(null);
    trashClearButton = null;
    trashSettingButton.setOnClickListener(null);
    trashSettingButton = null;
  }
}
