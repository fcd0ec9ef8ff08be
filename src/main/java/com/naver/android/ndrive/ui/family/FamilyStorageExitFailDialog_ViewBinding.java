/*
 * Wires the exit-failure dialog's upgrade-button and cancel-button views to the dialog's
 * onOkBttuonClick and onCancelButtonClick through debounced listeners. Both views are required.
 * unbind detaches both listeners and throws if called twice.
 */
package com.naver.android.ndrive.ui.family;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class FamilyStorageExitFailDialog_ViewBinding implements Unbinder {
  private FamilyStorageExitFailDialog target;

  private View okButton;

  private View cancelButton;

  @UiThread
  public FamilyStorageExitFailDialog_ViewBinding(final FamilyStorageExitFailDialog target,
      View source) {
    this.target = target;

    View view;
    // Stored in okButton only so unbind can detach it, since no dialog field receives this view.
    view = Utils.findRequiredView(source, R.id.upgrade_button, "method 'onOkBttuonClick'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkBttuonClick();
      }
    });
    // The cancel id is read from the com.facebook.login R class rather than the app's own R.
    view = Utils.findRequiredView(source, com.facebook.login.R.id.cancel_button, "method 'onCancelButtonClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No local copy of target is taken, because unbind clears no dialog fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okButton.setOnClickListener(null);
    okButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
