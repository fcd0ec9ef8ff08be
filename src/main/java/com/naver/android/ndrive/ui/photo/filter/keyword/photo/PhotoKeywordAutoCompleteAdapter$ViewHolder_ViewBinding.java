/*
 * Connects a PhotoKeywordAutoCompleteAdapter.ViewHolder to its inflated row. The constructor looks
 * up the item layout, icon and name by id and stores them in the holder's fields, and unbind later
 * nulls those fields so the holder no longer references the row.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class PhotoKeywordAutoCompleteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhotoKeywordAutoCompleteAdapter.ViewHolder target;

  @UiThread
  public PhotoKeywordAutoCompleteAdapter$ViewHolder_ViewBinding(
      PhotoKeywordAutoCompleteAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.item_layout, "field 'layout'");
    target.icon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoKeywordAutoCompleteAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.icon = null;
    target.name = null;
  }
}
