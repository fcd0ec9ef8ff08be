/*
 * Fills a row holder's textName and checkButton from the given row view by id and type, and nulls
 * both on unbind. The holder keeps these references while its row view is reused. Either lookup
 * fails when the view is absent or of the wrong type, and a second unbind throws because target is
 * already cleared.
 */
package com.naver.android.ndrive.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class SettingFirstScreenDataHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettingFirstScreenDataHomeAdapter.ViewHolder target;

  @UiThread
  public SettingFirstScreenDataHomeAdapter$ViewHolder_ViewBinding(SettingFirstScreenDataHomeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button, "field 'checkButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFirstScreenDataHomeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.checkButton = null;
  }
}
