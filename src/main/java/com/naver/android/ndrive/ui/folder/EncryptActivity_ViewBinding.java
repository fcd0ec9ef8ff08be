/*
 * Binds the views of EncryptActivity's layout to its fields and click handlers, and clears them
 * again on unbind. The constructor looks up each view by id in source. The three password clear
 * buttons route to onClearButtonClick, and the eight dialog buttons route to onDialogButtonClick.
 * Every view that gets a listener is also kept in a private field, so unbind can detach its
 * listener after the activity's fields are nulled. unbind clears the bindings once; a second call
 * throws.
 */
package com.naver.android.ndrive.ui.folder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class EncryptActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  private EncryptActivity target;

  private View decryptClearButton;

  private View encryptClearButton;

  private View encryptConfirmClearButton;

  private View cancelButton;

  private View okButton;

  private View decryptCancelButton;

  private View decryptOkButton;

  private View encryptCancelButton;

  private View encryptOkButton;

  private View encryptHelpButton;

  private View helpCloseButton;

  @UiThread
  public EncryptActivity_ViewBinding(EncryptActivity target) {
    // Searches the whole window through the decor view, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncryptActivity_ViewBinding(final EncryptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and uses the quoted description in its
    // message; findRequiredViewAsType also casts to the given class.
    target.simpleDialog = Utils.findRequiredView(source, R.id.dialog, "field 'simpleDialog'");
    target.simpleMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'simpleMessage'", TextView.class);
    target.decryptDialog = Utils.findRequiredView(source, R.id.decrypt_dialog, "field 'decryptDialog'");
    target.decryptPassword = Utils.findRequiredViewAsType(source, R.id.decrypt_password, "field 'decryptPassword'", EditText.class);
    // The same view goes into the activity field and a private field; the description names both
    // the field and the click method.
    view = Utils.findRequiredView(source, R.id.decrypt_password_clear, "field 'decryptPasswordClearButton' and method 'onClearButtonClick'");
    target.decryptPasswordClearButton = view;
    decryptClearButton = view;
    // DebouncingOnClickListener calls doClick only when no other debouncing click is pending, so
    // quick taps across bound buttons collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClick(p0);
      }
    });
    target.encryptDialog = Utils.findRequiredView(source, R.id.encrypt_dialog, "field 'encryptDialog'");
    target.encryptPassword = Utils.findRequiredViewAsType(source, R.id.encrypt_password, "field 'encryptPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.encrypt_password_clear, "field 'encryptPasswordClearButton' and method 'onClearButtonClick'");
    target.encryptPasswordClearButton = view;
    encryptClearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClick(p0);
      }
    });
    target.encryptPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.encrypt_password_confirm, "field 'encryptPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.encrypt_password_confirm_clear, "field 'encryptPasswordConfirmClearButton' and method 'onClearButtonClick'");
    target.encryptPasswordConfirmClearButton = view;
    encryptConfirmClearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClick(p0);
      }
    });
    // The error and description text views get no listener, so unbind only nulls them.
    target.passwordErrorMessage = Utils.findRequiredViewAsType(source, R.id.password_error_message, "field 'passwordErrorMessage'", TextView.class);
    target.encryptDescription1 = Utils.findRequiredViewAsType(source, R.id.dialog_encrypt_description_1, "field 'encryptDescription1'", TextView.class);
    target.encryptDescription2 = Utils.findRequiredViewAsType(source, R.id.dialog_encrypt_description_2, "field 'encryptDescription2'", TextView.class);
    target.encryptDescription3 = Utils.findRequiredViewAsType(source, R.id.dialog_encrypt_description_3, "field 'encryptDescription3'", TextView.class);
    target.helpDialog = Utils.findRequiredView(source, R.id.help_dialog, "field 'helpDialog'");
    // The buttons from here on have no activity field, only a private reference. They all share
    // onDialogButtonClick, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onDialogButtonClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_button, "method 'onDialogButtonClick'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.decrypt_cancel_button, "method 'onDialogButtonClick'");
    decryptCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.decrypt_ok_button, "method 'onDialogButtonClick'");
    decryptOkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.encrypt_cancel_button, "method 'onDialogButtonClick'");
    encryptCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.encrypt_ok_button, "method 'onDialogButtonClick'");
    encryptOkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogButtonClick(p0);
      }
    });
    // The help button also goes through onDialogButtonClick rather than its own handler.
    view = Utils.findRequiredView(source, R.id.encrypt_help_button, "method 'onDialogButtonClick'");
    encryptHelpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_close_button, "method 'onDialogButtonClick'");
    helpCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EncryptActivity target = this.target;
    // A repeated call fails loudly here instead of calling setOnClickListener on nulled fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the work, so the guard above trips on any later call.
    this.target = null;

    target.simpleDialog = null;
    target.simpleMessage = null;
    target.decryptDialog = null;
    target.decryptPassword = null;
    target.decryptPasswordClearButton = null;
    target.encryptDialog = null;
    target.encryptPassword = null;
    target.encryptPasswordClearButton = null;
    target.encryptPasswordConfirm = null;
    target.encryptPasswordConfirmClearButton = null;
    target.passwordErrorMessage = null;
    target.encryptDescription1 = null;
    target.encryptDescription2 = null;
    target.encryptDescription3 = null;
    target.helpDialog = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the activity.
    decryptClearButton.setOnClickListener(null);
    decryptClearButton = null;
    encryptClearButton.setOnClickListener(null);
    encryptClearButton = null;
    encryptConfirmClearButton.setOnClickListener(null);
    encryptConfirmClearButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    okButton.setOnClickListener(null);
    okButton = null;
    decryptCancelButton.setOnClickListener(null);
    decryptCancelButton = null;
    decryptOkButton.setOnClickListener(null);
    decryptOkButton = null;
    encryptCancelButton.setOnClickListener(null);
    encryptCancelButton = null;
    encryptOkButton.setOnClickListener(null);
    encryptOkButton = null;
    encryptHelpButton.setOnClickListener(null);
    encryptHelpButton = null;
    helpCloseButton.setOnClickListener(null);
    helpCloseButton = null;
  }
}
