/*
 * Binds the query item's text view into the view holder's nametag field and clears that field
 * again on unbind.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeNameTagQueryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DataHomeNameTagQueryAdapter.ViewHolder target;

  @UiThread
  public DataHomeNameTagQueryAdapter$ViewHolder_ViewBinding(DataHomeNameTagQueryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout has no view with this ID or that view is not a TextView.
    target.nametag = Utils.findRequiredViewAsType(source, R.id.nametag, "field 'nametag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeNameTagQueryAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nametag = null;
  }
}
