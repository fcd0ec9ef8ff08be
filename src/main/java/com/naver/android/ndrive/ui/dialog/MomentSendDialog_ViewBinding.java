/*
 * Connects MomentSendDialog's view fields and click methods to its inflated layout when
 * ButterKnife.bind is called with the dialog and its root view. The constructor looks up each view
 * by id and fails with an exception naming the field or method if a view is missing. It then wires
 * six background views to the dialog's click methods. unbind clears the fields and listeners, and
 * can run only once per binding.
 */
package com.naver.android.ndrive.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class MomentSendDialog_ViewBinding implements Unbinder {
  private MomentSendDialog target;

  /**
   * These click targets are kept so that unbind can detach their listeners.
   */
  private View shareTogetherBackground;

  private View mailBackground;

  private View blogBackground;

  private View cafeBackground;

  private View openWithOtherAppBackground;

  private View addToAlbumBackground;

  @UiThread
  public MomentSendDialog_ViewBinding(final MomentSendDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.send_title, "field 'titleTextView'", TextView.class);
    target.dialogTitleMenu = Utils.findRequiredViewAsType(source, R.id.dialog_title_menu, "field 'dialogTitleMenu'", Group.class);
    target.addToAlbumMenu = Utils.findRequiredViewAsType(source, R.id.add_to_album_menu, "field 'addToAlbumMenu'", Group.class);
    target.shareTogetherMenu = Utils.findRequiredViewAsType(source, R.id.share_together_menu, "field 'shareTogetherMenu'", Group.class);
    target.mailMenu = Utils.findRequiredViewAsType(source, R.id.mail_menu, "field 'mailMenu'", Group.class);
    target.blogMenu = Utils.findRequiredViewAsType(source, R.id.blog_menu, "field 'blogMenu'", Group.class);
    target.cafeMenu = Utils.findRequiredViewAsType(source, R.id.cafe_menu, "field 'cafeMenu'", Group.class);
    target.openAsOtherAppMenu = Utils.findRequiredViewAsType(source, R.id.open_as_other_app_menu, "field 'openAsOtherAppMenu'", Group.class);
    // The clicks are bound on the background views, not on the Group fields, which only control
    // the menu rows' visibility.
    view = Utils.findRequiredView(source, R.id.add_to_album_background, "method 'onAddToAlbumMenuClick'");
    addToAlbumBackground = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread has run. A rapid double tap therefore calls a menu method only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the listener can call the dialog, which reports to its listener and
        // dismisses itself.
        target.onAddToAlbumMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_together_bacgrkound, "method 'onShareTogetherMenuClick'");
    shareTogetherBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareTogetherMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mail_background, "method 'onMailMenuClick'");
    mailBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMailMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.blog_background, "method 'onBlogMenuClick'");
    blogBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlogMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cafe_background, "method 'onCafeMenuClick'");
    cafeBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCafeMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_with_other_app_background, "method 'onOpenAsOtherAppMenu'");
    openWithOtherAppBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAsOtherAppMenu();
      }
    });
  }

  @Override
  public void unbind() {
    MomentSendDialog target = this.target;
    // target is nulled before anything else is cleared, so a second unbind call throws instead of
    // clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog holds no view references, so initViews must not run again until a new
    // bind.
    target.titleTextView = null;
    target.dialogTitleMenu = null;
    target.addToAlbumMenu = null;
    target.shareTogetherMenu = null;
    target.mailMenu = null;
    target.blogMenu = null;
    target.cafeMenu = null;
    target.openAsOtherAppMenu = null;

    // Each listener is removed so the views no longer point back to this binding or the dialog.
    addToAlbumBackground.setOnClickListener(null);
    addToAlbumBackground = null;
    shareTogetherBackground.setOnClickListener(null);
    shareTogetherBackground = null;
    mailBackground.setOnClickListener(null);
    mailBackground = null;
    blogBackground.setOnClickListener(null);
    blogBackground = null;
    cafeBackground.setOnClickListener(null);
    cafeBackground = null;
    openWithOtherAppBackground.setOnClickListener(null);
    openWithOtherAppBackground = null;
  }
}
