/*
 * Binds EditModeStateUI's four button fields to views found under the container and attaches click
 * listeners that call the matching handlers. Delete calls onShowDeleteDialog, which takes no view
 * argument. The listeners are DebouncingOnClickListener, which ButterKnife uses to drop rapid
 * repeat clicks. unbind nulls the fields and detaches the listeners, and a second call throws.
 */
package com.naver.android.ndrive.ui.photo.filter.state;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class EditModeStateUI_ViewBinding implements Unbinder {
  private EditModeStateUI target;

  /**
   * Held apart from the target's fields so unbind can still remove the listeners after those
   * fields are nulled.
   */
  private View addToAlbumView;
  private View shareView;
  private View downloadView;
  private View deleteView;

  @UiThread
  public EditModeStateUI_ViewBinding(EditModeStateUI target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.edit_mode_add_to_album_button, "field 'addToAlbumButton' and method 'onAddToAlbum'");
    target.addToAlbumButton = view;
    addToAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToAlbum(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_share_button, "field 'shareButton' and method 'onShare'");
    target.shareButton = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_down_button, "field 'downloadButton' and method 'onDownload'");
    target.downloadButton = view;
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mode_delete_button, "field 'deleteButton' and method 'onShowDeleteDialog'");
    target.deleteButton = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowDeleteDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditModeStateUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.addToAlbumButton = null;
    target.shareButton = null;
    target.downloadButton = null;
    target.deleteButton = null;

    // Detaching the listeners stops the views, which may outlive this binding, from calling back
    // into the target.
    addToAlbumView.setOnClickListener(null);
    addToAlbumView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
