/*
 * Connects an AlbumImageActivity to its layout. The constructor looks up two HeaderGridView
 * fields, the edit-mode container and four edit-mode ImageButtons under a source view and stores
 * them on the activity. It also attaches click listeners that forward each button press to a
 * handler method on the activity. The one-argument constructor uses the window's decor view as the
 * source, so the activity's content must already be in place. unbind is allowed once per binding:
 * it nulls the activity fields and detaches the four listeners through the saved button views.
 */
package com.naver.android.ndrive.ui.photo.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.HeaderGridView;
import com.nhn.android.ndrive.R;

public class AlbumImageActivity_ViewBinding implements Unbinder {
  private AlbumImageActivity target;
  /**
   * Each button view is also kept here so unbind can remove its listener without going through the
   * activity fields it clears.
   */
  private View togetherButtonView;
  private View sendButtonView;
  private View downButtonView;
  private View deleteButtonView;

  @UiThread
  public AlbumImageActivity_ViewBinding(AlbumImageActivity target) {
    // The decor view is the window's root, so it holds the content layout; any required id missing
    // under it makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumImageActivity_ViewBinding(final AlbumImageActivity target, View source) {
    this.target = target;

    target.imageScrollView = Utils.findRequiredViewAsType(source, R.id.photo_album_image_scroll_view, "field 'imageScrollView'", HeaderGridView.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.photo_album_image_grid_view, "field 'imageGridView'", HeaderGridView.class);
    target.editModeLayout = Utils.findRequiredViewAsType(source, R.id.photo_edit_mode_layout, "field 'editModeLayout'", ViewGroup.class);
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // points at both.
    view = Utils.findRequiredView(source, R.id.edit_mode_together_button, "field 'togetherButton' and method 'onAddTogether'");
    target.togetherButton = Utils.castView(view, R.id.edit_mode_together_button, "field 'togetherButton'", ImageButton.class);
    togetherButtonView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three handlers, onAddTogether is called without the clicked view.
        target.onAddTogether();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_send_button, "field 'sendButton' and method 'onEditModeSend'");
    target.sendButton = Utils.castView(view, R.id.edit_mode_send_button, "field 'sendButton'", ImageButton.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditModeSend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_down_button, "field 'downButton' and method 'onEditModeDown'");
    target.downButton = Utils.castView(view, R.id.edit_mode_down_button, "field 'downButton'", ImageButton.class);
    downButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditModeDown(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_delete_button, "field 'deleteButton' and method 'onEditModeDelete'");
    target.deleteButton = Utils.castView(view, R.id.edit_mode_delete_button, "field 'deleteButton'", ImageButton.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditModeDelete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumImageActivity target = this.target;
    // A second call finds the target already cleared and is rejected, so the listener removal
    // below never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageScrollView = null;
    target.imageGridView = null;
    target.editModeLayout = null;
    target.togetherButton = null;
    target.sendButton = null;
    target.downButton = null;
    target.deleteButton = null;

    // Removing the listeners stops the views from holding the anonymous classes, which capture the
    // activity.
    togetherButtonView.setOnClickListener(null);
    togetherButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    downButtonView.setOnClickListener(null);
    downButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
