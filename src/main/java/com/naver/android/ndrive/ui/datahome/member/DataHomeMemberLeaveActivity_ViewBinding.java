/*
 * Binds DataHomeMemberLeaveActivity's description, agree and confirm views from a root view and
 * routes agree clicks to onCheckBox and confirm clicks to onLeave. Clicks go through
 * DebouncingOnClickListener. The views and listeners are kept until unbind clears them.
 */
package com.naver.android.ndrive.ui.datahome.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeMemberLeaveActivity_ViewBinding implements Unbinder {
  private DataHomeMemberLeaveActivity target;

  private View viewAgree;

  private View viewConfirm;

  @UiThread
  public DataHomeMemberLeaveActivity_ViewBinding(DataHomeMemberLeaveActivity target) {
    // Uses the window's decor view as the root, so binding must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataHomeMemberLeaveActivity_ViewBinding(final DataHomeMemberLeaveActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, if the id is missing or has the wrong type.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onCheckBox'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", CheckBox.class);
    // Kept so unbind can detach the listener.
    viewAgree = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so one tap makes one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onLeave'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeMemberLeaveActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means views and callbacks no longer reach the activity.
    this.target = null;

    target.description = null;
    target.agree = null;
    target.confirm = null;

    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
