/*
 * Binds MomentImageActivity's annotated view fields and click methods to views found in a source
 * view, and clears them again in unbind. Each edit-mode button gets a DebouncingOnClickListener
 * that forwards to the matching activity method, and the button's view is kept so unbind can
 * remove that listener. A missing view or one of the wrong type raises an exception naming the
 * field. Construct it after the content layout is set, and call unbind at most once.
 */
package com.naver.android.ndrive.ui.photo.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.HeaderGridView;
import com.nhn.android.ndrive.R;

public class MomentImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MomentImageActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View addToAlbumClickView;
  private View togetherClickView;
  private View sendClickView;
  private View downClickView;
  private View deleteClickView;

  @UiThread
  public MomentImageActivity_ViewBinding(MomentImageActivity target) {
    // Searches the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is absent and castView when the view has another type; the
   * description string names the field and method in that error.
   */
  @UiThread
  public MomentImageActivity_ViewBinding(final MomentImageActivity target, View source) {
    this.target = target;

    View view;
    target.imageScrollView = Utils.findRequiredViewAsType(source, R.id.photo_moment_image_scroll_view, "field 'imageScrollView'", HeaderGridView.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.photo_moment_image_grid_view, "field 'imageGridView'", HeaderGridView.class);
    target.editModeLayout = Utils.findRequiredViewAsType(source, R.id.photo_edit_mode_layout, "field 'editModeLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.edit_mode_add_to_album_button, "field 'addToAlbumButton' and method 'onAddAlbum'");
    target.addToAlbumButton = Utils.castView(view, R.id.edit_mode_add_to_album_button, "field 'addToAlbumButton'", ImageButton.class);
    addToAlbumClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled, so rapid taps don't start an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddAlbum();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_together_button, "field 'togetherButton' and method 'onAddTogetherCheckedItem'");
    target.togetherButton = Utils.castView(view, R.id.edit_mode_together_button, "field 'togetherButton'", ImageButton.class);
    togetherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTogetherCheckedItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_send_button, "field 'sendButton' and method 'onEditModeSend'");
    target.sendButton = Utils.castView(view, R.id.edit_mode_send_button, "field 'sendButton'", ImageButton.class);
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditModeSend(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_down_button, "field 'downButton' and method 'onEditModeDown'");
    target.downButton = Utils.castView(view, R.id.edit_mode_down_button, "field 'downButton'", ImageButton.class);
    downClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditModeDown(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_delete_button, "field 'deleteButton' and method 'onEditModeDelete'");
    target.deleteButton = Utils.castView(view, R.id.edit_mode_delete_button, "field 'deleteButton'", ImageButton.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditModeDelete(v);
      }
    });
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.photo_moment_image_empty_text, "field 'emptyTextView'", TextView.class);
  }

  /**
   * Nulls every bound field first, then removes each button's listener, so the views no longer
   * hold references back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MomentImageActivity target = this.target;
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageScrollView = null;
    target.imageGridView = null;
    target.editModeLayout = null;
    target.addToAlbumButton = null;
    target.togetherButton = null;
    target.sendButton = null;
    target.downButton = null;
    target.deleteButton = null;
    target.emptyTextView = null;

    addToAlbumClickView.setOnClickListener(null);
    addToAlbumClickView = null;
    togetherClickView.setOnClickListener(null);
    togetherClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    downClickView.setOnClickListener(null);
    downClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
