/*
 * Connects the exit-success dialog's ok_button to onOkBttuonClick through a debounced listener.
 * unbind removes that listener once and throws on a second call.
 */
package com.naver.android.ndrive.ui.family;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class FamilyStorageExitSuccessDialog_ViewBinding implements Unbinder {
  private FamilyStorageExitSuccessDialog target;

  /**
   * Stored so unbind can detach the listener, since the dialog has no field for this view.
   */
  private View okButton;

  @UiThread
  public FamilyStorageExitSuccessDialog_ViewBinding(final FamilyStorageExitSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ok_button, "method 'onOkBttuonClick'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkBttuonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target is what makes a repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okButton.setOnClickListener(null);
    okButton = null;
  }
}
